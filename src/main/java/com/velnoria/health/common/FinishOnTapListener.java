/*
 * Closes the photo activity when any gallery item is tapped, whatever its position, then asks the
 * JVM to run garbage collection.
 */
package com.velnoria.health.common;

import android.view.View;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

class FinishOnTapListener implements GalleryViewPager.OnItemClickListener {

	final FileUpdatePhotActivity activity;

	FinishOnTapListener(FileUpdatePhotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClicked(View view, int position) {
		activity.finish();
		System.gc();
	}
}
