/*
 * Exposes StoragePaths' thumbs-directory helpers under file-manager names, each passing straight
 * through.
 */
package com.velnoria.health.common;

import android.content.Context;

/**
 * The send-moment screen's name for StoragePaths' thumbs directory: "<name>.jpg" files there.
 */
public class ImageFileManager extends StoragePaths {
	public ImageFileManager(Context context, String diskDirName) {
		super(context, diskDirName);
	}

	public String getFilePath(String name) {
		return getThumbPath(name);
	}

	public String getDirectory() {
		return getThumbsDir();
	}

	/**
	 * Returns whatever deleteFile reports for the given path.
	 */
	public boolean removeFile(String path) {
		return deleteFile(path);
	}
}
