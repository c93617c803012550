/*
 * Supplies an endlessly scrolling banner pager: it reports Integer.MAX_VALUE pages and wraps each
 * position onto the drawables list. Each page gets a fresh ImageView with a BannerClickListener
 * that carries the unwrapped position.
 */
package com.velnoria.health.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnoria.health.model.Feedback;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
	
	Activity activity;
	ArrayList<Drawable> drawables;
	ArrayList<Feedback> banners;
	boolean loop;
	
	public BannerPagerAdapter(ArrayList<Drawable> drawables, Activity activity, boolean loop, ArrayList<Feedback> banners) {
		this.drawables = drawables;
		this.activity = activity;
		this.banners = banners;
		this.loop = loop;
	}
	
	@Override
	public int getCount() {
		// drawables must not be empty, since every page index is taken modulo its size.
		return Integer.MAX_VALUE;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setImageDrawable(drawables.get(position % drawables.size()));
		container.addView(imageView);

		imageView.setOnClickListener(new BannerClickListener(this, position));
		
		return imageView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Each page is its own ImageView, so the view returned by instantiateItem is the object
		// removed here.
		container.removeView((View)object);
	}
	

	
}
