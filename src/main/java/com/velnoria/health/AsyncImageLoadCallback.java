/*
 * Shows a downloaded Bitmap in a diary editor thumbnail by reusing PhotoLoadCallback's message
 * handling unchanged.
 */
package com.velnoria.health;

import android.widget.ImageView;

/**
 * The diary editor's thumbnail loader, the same as the detail screen's.
 */
class AsyncImageLoadCallback extends PhotoLoadCallback {
	AsyncImageLoadCallback(NewDiaryActivity activity, ImageView imageView) {
		super(activity, imageView);
	}
}
