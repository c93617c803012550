/*
 * Shows Banner records as two-line rows, the title above the link text, reusing row views through
 * a ListItemViewHolder in the tag. setRecords replaces the list and notifies the view to redraw.
 */
package com.velnoria.health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnoria.health.R;
import com.velnoria.health.model.Banner;

import java.util.ArrayList;

public class CommonListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Banner> records;
	/**
	 * One holder field is shared by all getView calls and reassigned for each row bound.
	 */
	private ListItemViewHolder holder;

	private static class ListItemViewHolder {
		TextView itemName;
		TextView itemContent;
	}

	public CommonListAdapter(Context context, ArrayList<Banner> records) {
		this.records = records;
		this.mContext = context;
	}

	public void setRecords(ArrayList<Banner> records) {
		this.records = records;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int i) {
		return getRecord(i);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	public Banner getRecord(int i) {
		return records.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Banner record = getRecord(position);
		if (convertView == null) {
			holder = new ListItemViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.healthlife_common_list_item, null);
			holder.itemName = (TextView) convertView.findViewById(R.id.textView_itemName);
			holder.itemContent = (TextView) convertView.findViewById(R.id.textView_itemContent);
			convertView.setTag(holder);
		} else {
			holder = (ListItemViewHolder) convertView.getTag();
		}
		// Visibility is set in both branches because a recycled row may still be GONE from an
		// earlier record with an empty title.
		if(TextUtils.isEmpty(record.getTitle())){
			holder.itemName.setVisibility(View.GONE);
		}else{
			holder.itemName.setVisibility(View.VISIBLE);
		}
		// The text is set even when the view is hidden, so a reused row never keeps an old title.
		holder.itemName.setText(record.getTitle());
		// The content line shows the record's link field.
		holder.itemContent.setText(record.getLink());
		return convertView;
	}
}
