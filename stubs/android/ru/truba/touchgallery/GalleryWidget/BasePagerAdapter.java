// Stand-in for TouchGallery's base pager adapter: one ImageView page per picture source; a tap
// on it goes to the GalleryViewPager's OnItemClickListener. Subclasses load the picture.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public abstract class BasePagerAdapter extends PagerAdapter {
	protected final Context context;
	protected final List<String> sources;

	protected BasePagerAdapter(Context context, List<String> sources) {
		this.context = context;
		this.sources = sources;
	}

	protected abstract void load(ImageView view, String source);

	@Override
	public int getCount() {
		return sources.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		// A plain ImageView page, without the pinch zoom that TouchGallery's TouchImageView pages
		// give.
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setOnClickListener(v -> {
			GalleryViewPager.OnItemClickListener l = ((GalleryViewPager) container).onItemClickListener;
			if (l != null)
				l.onItemClicked(v, position);
		});
		load(view, sources.get(position));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
