/*
 * Shows Tag categories as rows of a name and an icon picked by position: positions 0 to 3 each map
 * to one gesture drawable, and later positions get a fully transparent icon. Rows use the same
 * layout as MeditationCategoryAdapter and keep their views in a CategoryViewHolder tag.
 * setCategories replaces the list and redraws.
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
import com.velnoria.health.model.Tag;

import java.util.ArrayList;

public class GestureCategoryAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<Tag> items;
	private CategoryViewHolder holder;

	public GestureCategoryAdapter(Activity activity, ArrayList<Tag> items) {
		this.inflater = activity.getLayoutInflater();
		this.activity = activity;
		this.items = items;
	}

	public void setCategories(ArrayList<Tag> items) {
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

	public Tag getCategory(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so position is the only way to tell items apart.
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
		holder.name.setText(getCategory(position).getName());
		// The icon depends on the position, not on the Tag, so reordering the list moves the names
		// while the icons stay in place.
		switch(position){
		case 0:
			holder.icon.setImageResource(R.drawable.healthlife_gesture_twin);
			break;
		case 1:
			holder.icon.setImageResource(R.drawable.healthlife_gesture_single);
			break;
		case 2:
			holder.icon.setImageResource(R.drawable.healthlife_gesture_disperse);
			break;
		case 3:
			holder.icon.setImageResource(R.drawable.healthlife_gesture_free);
			break;
		}
		
		// For position 4 and above the switch sets no drawable, so a recycled row keeps its old
		// image; alpha 0 hides it. Positions under 4 reset alpha to 255 because their view may
		// have been hidden before. setImageAlpha needs API 16, hence the NewApi suppression.
		if(position>=4){
			holder.icon.setImageAlpha(0);
		}else{
			holder.icon.setImageAlpha(255);
		}
		
		return convertView;
	}

}
