/*
 * Feeds a ListView of chat rows, one for each UserProfile in messages. getView reuses a row's
 * views through a ChatViewHolder kept in the row's tag. It shows the email as the name, plus the
 * time and the remark, and loads an avatar keyed by the phone value through CommonUtils.loadImage.
 * The ChatAvatarCallback made for each bind sets a later bitmap only on that row's avatar view,
 * and only while that view's tag still holds the same key. getView also records the row it last
 * bound in current and currentPosition.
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
import com.velnoria.health.model.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 聊天列表适配器
 */
public class ChatListAdapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount is 0 until a non-null list is given. The list passed in is held as
	 * is.
	 */
	private ArrayList<UserProfile> messages = new ArrayList<UserProfile>();

	private Activity activity; // == 当前Activity
	private UserProfile current = new UserProfile();
	public ArrayList<ImageItem> itemStates = new ArrayList<ImageItem>();
	public HashMap<String, Bitmap> avatarCache = new HashMap<String, Bitmap>();
	private int currentPosition = 0;

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	private class ChatViewHolder {
		TextView name;
		TextView time;
		TextView content;
		CircularImage avatar;
	}

	public ChatListAdapter(Activity activity, ArrayList<UserProfile> messages) {
		super();
		this.activity = activity;
		if (messages != null) {
			this.messages = messages;
		}
	}

	/**
	 * A null argument keeps the previous list, but the view is still told to refresh.
	 */
	public void setMessages(ArrayList<UserProfile> messages) {
		if (messages != null) {
			this.messages = messages;
		}
		notifyDataSetChanged();
	}

	public void updateItemState(int index, boolean isGroup) {
		if (isGroup) {
			itemStates.set(index - 50, new ImageItem());
		} else {
			itemStates.set(index + 50, new ImageItem());
		}
	}

	/**
	 * 获取数目
	 */
	@Override
	public int getCount() {
		return messages.size();
	}

	/**
	 * 通过position获取信息
	 */
	public UserProfile getMessage(int position) {
		return messages.get(position);
	}

	/**
	 * 获取ID
	 */
	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift when rows are inserted or removed.
		return position;
	}

	/**
	 * 重新初始化getView方法
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder = new ChatViewHolder();
		current = getMessage(position);

		currentPosition = position;
		// A recycled row already carries its holder in its tag. Only a new row inflates the layout
		// and looks up its views.
		if (convertView != null) {
			holder = (ChatViewHolder) convertView.getTag();
		} else // 新项目
		{
			convertView = activity.getLayoutInflater().inflate(
					R.layout.fragment_circle_chat_list_item, null);
			holder.avatar = (CircularImage) convertView
					.findViewById(R.id.cir_user_icon);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_post_detail_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_post_detail_content);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_post_detail_name);
			convertView.setTag(holder);
		}
		// Clearing first keeps a recycled row from showing the previous row's avatar while the new
		// one loads.
		holder.avatar.setImageBitmap(null);
		String key = current.getPhone();
		// loadImage returns either a bitmap or null. On null the view stays empty here, and the
		// callback, which has just tagged the view with key, sets the bitmap it is sent if the tag
		// still matches.
		Bitmap bitmap = CommonUtils.loadImage(new Handler(new ChatAvatarCallback(
				this, holder.avatar, key)), activity, key, activity.getPackageName());
		if (bitmap != null) {
			holder.avatar.setImageBitmap(bitmap);
		}
		holder.name.setText(current.getEmail());
		// Row 0 shows its time text whole. Other rows cut a text of 21 or more characters to its
		// first 19, so a 20-character text stays whole.
		if (position != 0) {
			String dateText = current.getTime();
			if (dateText.length() > 20) {
				holder.time.setText(dateText.substring(0, 19));
			} else {
				holder.time.setText(dateText);
			}
		} else {
			holder.time.setText(current.getTime());
		}

		holder.content.setText(current.getRemark());
		return convertView;
	}

}
