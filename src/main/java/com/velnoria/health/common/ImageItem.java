/*
 * Mutable holder tying an image bitmap to its file path, the ImageView showing it and its position
 * in a list; fields stay null or 0 until set.
 */
package com.velnoria.health.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageItem {
	private Bitmap bitmap;
	private String path;
	private ImageView imageView;
	/**
	 * Any int is accepted; no range check is made.
	 */
	private int position;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
