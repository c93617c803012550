/*
 * Shows chat conversations, taken from ConversationItem wrappers, as rows with an avatar, name,
 * last-message digest, timestamp and unread badge. For a one-to-one chat the name and avatar file
 * id come from the activity's app.nickNames map, stored as "name|fileId". The avatar is fetched
 * through loadAvatar, whose Handler and ImageLoadCallback put a late bitmap only on a view still
 * tagged with that id. Items with a null conversation get a fixed group icon and placeholder name,
 * with the other fields cleared.
 */
package com.velnoria.health.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.velnoria.health.ChatListActivity;
import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.model.ConversationItem;

import java.util.ArrayList;
import java.util.Date;

public class ConversationAdapter extends BaseAdapter{
	/**
	 * Typed as ChatListActivity because getView reads its app.nickNames map.
	 */
	private ChatListActivity activity;
	private ArrayList<ConversationItem> conversations;
	private LayoutInflater inflater;

	public ConversationAdapter(ChatListActivity activity,ArrayList<ConversationItem> conversations) {
		this.activity = activity;
		this.conversations = conversations;
		inflater = LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {
		return conversations.size();
	}

	@Override
	public Object getItem(int i) {
		return getConversation(i);
	}

	public ConversationItem getConversation(int i) {
		return conversations.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConversationViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_item, null);
			holder = new ConversationViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_group_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_group_name);
			holder.message = (TextView) convertView
					.findViewById(R.id.tv_group_message);
			holder.time = (TextView) convertView.findViewById(R.id.tv_group_time);
			holder.count = (TextView) convertView
					.findViewById(R.id.tv_group_item_count);
			convertView.setTag(holder);
		} else {
			holder = (ConversationViewHolder) convertView.getTag();
		}

		EMConversation conversation = getConversation(position).getConversation();
		// The badge is made visible up front; each branch below then sets its final visibility.
		holder.count.setVisibility(View.VISIBLE);
		// Every field is reset here because the row view may be a recycled one that showed another
		// conversation.
		if (conversation == null) {
			holder.icon.setImageResource(R.drawable.ease_group_icon);
			holder.name.setText("群组测试名称");
			holder.message.setText("");
			holder.time.setText("");
			holder.count.setText("");
			holder.count.setVisibility(View.GONE);
		} else {
			// Only the Chat type sets the name and icon here; other conversation types skip this
			// block.
			if(conversation.getType() == EMConversation.EMConversationType.Chat){
				// 值的格式为 "名称|头像文件id"
				String nameIcon = activity.app.nickNames.get(conversation.getUserName());
				if (nameIcon == null) // no message received yet: the user id stands for the name
					nameIcon = conversation.getUserName() + "| ";
				// split takes a regex, so the pipe is escaped. "u1|f12" gives name "u1" and fileId
				// "f12", and the fallback "u1| " gives fileId " ".
				String [] parts =nameIcon.split("\\|");
				String name = parts[0];
				String fileId = parts[1];
				
				holder.name.setText(name);
				loadAvatar(activity, fileId,holder.icon,R.drawable.ic_launcher);
			}
			EMMessage lastMessage = conversation.getLastMessage();
			// The digest goes through EaseSmileUtils so emoji codes in the text render as images.
			holder.message.setText(lastMessage == null ? ""
					: EaseSmileUtils.getSmiledText(activity, EaseCommonUtils.getMessageDigest(lastMessage, activity)));
			holder.time.setText(lastMessage == null ? "" : DateUtils
					.getTimestampString(new Date(lastMessage.getMsgTime())));
			// The badge is capped: 150 unread shows "99+", 7 shows "7", and 0 hides the badge.
			if (conversation.getUnreadMsgCount() > 0) {
				if (conversation.getUnreadMsgCount() > 99) {
					holder.count.setText("99+");
					holder.count.setVisibility(View.VISIBLE);
				} else {
					holder.count.setText(conversation.getUnreadMsgCount()+"");
					holder.count.setVisibility(View.VISIBLE);
				}
			} else {
				holder.count.setText("");
				holder.count.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public class ConversationViewHolder {
		ImageView icon;
		public TextView name;
		TextView message;
		TextView time;
		TextView count;
	}

	/**
	 * Splits on hyphens; with three or more parts it returns the second and third parts joined by
	 * a newline. For example, "a-b-c-d" gives "b\nc", and "a-b" is returned unchanged.
	 */
	private String formatLabel(String label) {
		String newLabel = label;
		String[] parts = label.split("-");
		if(parts.length>=3){// 换行
			StringBuffer sb = new StringBuffer();
			sb.append(parts[1]).append("\n").append(parts[2]);
			newLabel = sb.toString();
		}
		return newLabel;
	}
	
	/**
	 * 加载头像，加载完成后由回调更新 ImageView
	 * 
	 * @param fileId
	 *            头像文件id
	 * @param imageView
	 *            显示头像的 ImageView
	 * @param defaultImage
	 *            默认图片
	 */
	public static void loadAvatar(Context context, String fileId, ImageView imageView,final int defaultImage) {
		// A bitmap returned at once is set directly. Otherwise ImageLoadCallback sets the bitmap
		// that arrives through the handler, if the view still waits for fileId.
		Bitmap bitmap = CommonUtils.loadImage(new Handler(new ImageLoadCallback(imageView, fileId)),context,fileId,context.getPackageName());
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
	
	
}
