/*
 * Feeds a ListView of circle rows from a list of GroupInfo, reusing each row's views through a
 * CircleViewHolder stored in its tag. Each bind loads an avatar keyed by the group name through
 * CommonUtils.loadImage. A CircleAvatarCallback sets a later bitmap only on that row's view, and
 * only while the view's tag still matches. The row shows the owner as its name and the description
 * as its time text.
 */
package com.velnoria.health.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnoria.health.R;
import com.velnoria.health.common.CircularImage;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.ImageItem;
import com.velnoria.health.model.GroupInfo;

import java.util.ArrayList;

public class CircleListAdapter extends BaseAdapter {
	private ArrayList<GroupInfo> circles = new ArrayList<GroupInfo>();

	private Activity activity; // == 当前Activity
	private GroupInfo current = new GroupInfo();
	public ArrayList<ImageItem> itemStates = new ArrayList<ImageItem>();

	@Override
	public Object getItem(int position) {
		return getCircle(position);
	}

	private class CircleViewHolder {
		CircularImage avatar;
		TextView name;
		TextView time;
	}

	public CircleListAdapter(Activity activity, ArrayList<GroupInfo> circles) {
		super();
		this.activity = activity;
		if (circles != null) {
			this.circles = circles;
		}
	}

	/**
	 * A null argument keeps the current list. itemStates is appended to and not cleared here, so
	 * two calls with three circles leave six entries.
	 */
	public void setCircles(ArrayList<GroupInfo> circles) {
		if (circles != null) {
			this.circles = circles;
		}
		for (int i = 0; i < this.circles.size(); ++i) {
			itemStates.add(new ImageItem());
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return circles.size();
	}

	public GroupInfo getCircle(int position) {
		return circles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleViewHolder holder = new CircleViewHolder();
		current = getCircle(position);
		if (convertView != null) {
			holder = (CircleViewHolder) convertView.getTag();
		} else // 新项目
		{
			convertView = activity.getLayoutInflater().inflate(
					R.layout.fragment_circle_list_item, null);
			holder.avatar = (CircularImage) convertView
					.findViewById(R.id.circle_user_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_circle_chat_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_circle_create_time);
			convertView.setTag(holder);
		}

		// 加载用户图像
		String key = current.getGroupName();
		// A non-null result is shown at once. Otherwise the callback sets the bitmap when its
		// message arrives, provided the view's tag still equals key.
		Bitmap bitmap = CommonUtils.loadImage(new Handler(
				new CircleAvatarCallback(this, holder.avatar, key)), activity,
				key, activity.getPackageName());
		if (bitmap != null) {
			holder.avatar.setImageBitmap(bitmap);
		}
		holder.name.setText(current.getOwner());
		holder.time.setText(current.getDescription());
		return convertView;
	}

}
