// Stand-in for TouchGallery's GalleryViewPager: a support ViewPager over pictures that tells its
// OnItemClickListener when a picture is tapped.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pages like a plain ViewPager, while TouchGallery's version routes touches to zoomed pages.
 */
public class GalleryViewPager extends ViewPager {
	public interface OnItemClickListener {
		void onItemClicked(View view, int position);
	}

	OnItemClickListener onItemClickListener;

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}
}
