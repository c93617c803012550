/*
 * Shows a list of music names with one TextView row per string, reusing recycled rows through a
 * MusicViewHolder kept in each view's tag.
 */
package com.velnoria.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnoria.health.R;

import java.util.ArrayList;

public class MusicListAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> items;

	public MusicListAdapter(Activity activity, ArrayList<String> items) {
		this.items = items;
		context = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		
		return getMusic(position);
	}

	public String getMusic(int position) {
		
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		
		// Ids are list positions, so they change when the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MusicViewHolder viewHolder = null;
		if(convertView == null) {
			// A new row is inflated only when there is no recycled view; its holder is stored in
			// the tag so later calls skip findViewById.
			convertView = inflater.inflate(R.layout.choose_music_item, null);
			viewHolder = new MusicViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_choose_item_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MusicViewHolder) convertView.getTag();
		}
		
		String music = getMusic(position);
		viewHolder.nameView.setText(music);
		return convertView;
	}


	/**
	 * Holds the name view of one row so a recycled row can be rebound directly.
	 */
	class MusicViewHolder {
		TextView nameView;
	}
}
