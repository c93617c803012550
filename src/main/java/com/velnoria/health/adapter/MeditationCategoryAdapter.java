/*
 * Shows Label categories as rows of the label text and a fixed icon chosen by position: positions
 * 0 to 3 each get one meditation drawable, and any later position gets a fully transparent icon.
 * Views are kept in a CategoryViewHolder tag for reuse, and setCategories swaps the list and
 * triggers a redraw.
 */
package com.velnoria.health.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoria.health.R;
import com.velnoria.health.model.Label;

import java.util.ArrayList;

public class MeditationCategoryAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<Label> items;
	/**
	 * A single holder field is reused for whichever row getView is binding.
	 */
	private CategoryViewHolder holder;

	public MeditationCategoryAdapter(Activity activity, ArrayList<Label> items) {
		this.inflater = activity.getLayoutInflater();
		this.activity = activity;
		this.items = items;
	}

	public void setCategories(ArrayList<Label> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return getCategory(i);
	}

	public Label getCategory(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int position) {
		// All items report id 0; only positions distinguish rows.
		return 0;
	}

	private class CategoryViewHolder{
		TextView name;
		ImageView icon;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new CategoryViewHolder();
			convertView = inflater.inflate(R.layout.list_meditation_knowledge_category_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.textView_meditation_knowledge_category_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.imageView_meditation_knowledge_category_icon);
			convertView.setTag(holder);
		}else{
			holder = (CategoryViewHolder) convertView.getTag();
		}
		// The name text comes from getText of the Label at this position.
		holder.name.setText(getCategory(position).getText());
		// The icon follows the position only, so a list in a different order pairs the same four
		// icons with different labels.
		switch(position){
		case 0:
			holder.icon.setImageResource(R.drawable.healthlife_meditation_gesture);
			break;
		case 1:
			holder.icon.setImageResource(R.drawable.healthlife_meditation_tips);
			break;
		case 2:
			holder.icon.setImageResource(R.drawable.healthlife_meditation_attention);
			break;
		case 3:
			holder.icon.setImageResource(R.drawable.healthlife_meditation_advantage);
			break;
		}
		
		// Positions from 4 up fall through the switch and keep a recycled drawable, which alpha 0
		// makes invisible. Lower positions restore 255 in case their reused view was hidden.
		// setImageAlpha is an API 16 call, which the NewApi suppression covers.
		if(position>=4){
			holder.icon.setImageAlpha(0);
		}else{
			holder.icon.setImageAlpha(255);
		}
		
		return convertView;
	}

}
