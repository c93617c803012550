/*
 * Orders files newest first by lastModified time. StoragePaths.getScanshotFiles sorts its snapshot
 * list with it.
 */
package com.velnoria.health.common;

import java.io.File;
import java.util.Comparator;

/**
 * 按最后修改时间从新到旧排序
 */
class FileTimeComparator implements Comparator{

	final StoragePaths  paths;
	
	FileTimeComparator(StoragePaths storagepaths){
		paths = storagepaths;
	}

	@Override
	public int compare(Object obj0, Object obj1) {
		return compareByModified((File)obj0,(File)obj1);
	}
	
	public int compareByModified(File file0,File file1){
		// Gives 1 when file0 is older, so older files sort later; equal times give 0.
		return file0.lastModified() < file1.lastModified() ? 1 : file0.lastModified() == file1.lastModified() ? 0 : -1;
	}
	
}
