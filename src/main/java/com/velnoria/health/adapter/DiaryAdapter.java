/*
 * Lists ContactDetail records as diary rows of title, date and content, reusing inflated rows
 * through a DiaryViewHolder kept in the tag. The list given to the constructor is held by
 * reference. The adapter has no method to replace it, so changes go into that list and are
 * followed by notifyDataSetChanged.
 */
package com.velnoria.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnoria.health.R;
import com.velnoria.health.model.ContactDetail;

import java.util.ArrayList;

public class DiaryAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<ContactDetail> diaries;
	private LayoutInflater inflater;
	/**
	 * One holder field is shared across getView calls and reassigned for the row being bound.
	 */
	private DiaryViewHolder holder;

	public DiaryAdapter(Context context,ArrayList<ContactDetail> diaries) {
		this.diaries = diaries;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return diaries.size();
	}

	@Override
	public Object getItem(int position) {
		return getDiary(position);
	}

	public ContactDetail getDiary(int i) {
		return diaries.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.diary_item, null);
			holder = new DiaryViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_diary_title);
			holder.date = (TextView) convertView.findViewById(R.id.tv_diary_date);
			holder.content = (TextView) convertView.findViewById(R.id.tv_diary_content);
			convertView.setTag(holder);
		} else {
			holder = (DiaryViewHolder) convertView.getTag();
		}
		ContactDetail diary = getDiary(position);
		// The phone field is shown as the title, the address as the date and the email as the
		// content.
		holder.title.setText(diary.getPhone());
		holder.date.setText(diary.getAddress());
		holder.content.setText(diary.getEmail());
		return convertView;
	}

	class DiaryViewHolder {
		TextView title;
		TextView date;
		TextView content;
	}
}
