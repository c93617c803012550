/*
 * Binds a list of chat messages to a ListView and picks a right-hand or left-hand row layout from
 * each message's type. Types 1, 3 and 4 are drawn on the right and types 5, 7 and 8 on the left,
 * as text, image or voice. Rows are reused through ViewHolder tags. The adapter registers itself
 * as the list's scroll listener: scroll callbacks record the visible range, and when the list is
 * idle or first shows items, images for the visible rows are fetched through ImageLoader and
 * matched to views by their content tag. Taps go to MessageClickListener, which plays voice
 * messages on one shared MediaPlayer or opens the image viewer.
 */
package com.velnoria.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.FileUpdatePhotActivity;
import com.velnoria.health.common.StoragePaths;
import com.velnoria.health.model.ChatMessage;
import com.velnoria.health.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	/**
	 * getItemViewType returns the raw message type, and ListView requires every type to be below
	 * this count, so types up to 8 are accepted.
	 */
	private static final int VIEW_TYPE_COUNT = 9;// 从0到8

	private Context context;
	private List<ChatMessage> messages;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	/**
	 * Visible range last reported by onScroll, reused by onScrollStateChanged when scrolling
	 * stops.
	 */
	private int firstVisibleItem;
	private int visibleItemCount;
	private ListView listView;
	private Drawable placeholderDrawable;
	/**
	 * One player shared by all rows, so only one voice message plays at a time.
	 */
	private MediaPlayer mediaPlayer;
	StoragePaths storagePaths;

	public ChatMessageAdapter(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
		// Registering here is what lets onScroll and onScrollStateChanged drive image loading, so
		// the constructor must receive the list this adapter will be set on.
		this.listView.setOnScrollListener(this);
		placeholderDrawable = context.getResources().getDrawable(
				R.drawable.base_comment_emo_bar);
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mediaPlayer = new MediaPlayer();
		storagePaths = new StoragePaths(context, context.getPackageName());
	}

	/**
	 * Holds the list by reference and sends no notifyDataSetChanged. getCount and getMessage read
	 * it directly, so it must be set before the list first asks for rows.
	 */
	public void setMessages(List<ChatMessage> messages) {
		this.messages = messages;
	}

	public List<ChatMessage> getMessages() {
		return this.messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	public ChatMessage getMessage(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they shift when messages are inserted above.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return getMessage(position).getMsgType();
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	/**
	 * 绘制Item的布局
	 * 
	 * 当表格滚动时，getView()会被频发调用，所以这段代码的优化很重要
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			// 右边的文字、图片、语音
			case 1:
			case 3:
			case 4:
				convertView = inflater.inflate(R.layout.msg_item_right, null);
				break;
			// 左边的文字、图片、语音
			case 5:
			case 7:
			case 8:
				convertView = inflater.inflate(R.layout.msg_item_left, null);
				break;
			}
			// 获取所有控件
			// 消息本身
			holder.messageText = (TextView) convertView
					.findViewById(R.id.msgView);
			holder.contentImage = (ImageView) convertView
					.findViewById(R.id.imgView);
			holder.usernameText = (TextView) convertView
					.findViewById(R.id.username);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.userAvatarImageView);
			holder.contentLayout = (RelativeLayout) convertView
					.findViewById(R.id.relativeView);
			holder.uploadProgress = (ProgressBar) convertView
					.findViewById(R.id.uploadProgressBar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The avatar is decoded from local storage each time a row is bound, keyed by the sender
		// passed through stripAtSuffix. If no file decodes, the default icon is shown.
		ChatMessage message = getMessage(position);
		Bitmap bitmap = CommonUtils.decodeBitmapFile(storagePaths
				.getPicPath(CommonUtils.stripAtSuffix(message.getFromUser())));
		if (bitmap != null) {
			holder.avatarView.setImageBitmap(bitmap);
		} else {
			holder.avatarView.setImageResource(R.drawable.user_test_icon);
		}
		// 判断类型之后显示不同的内容
		switch (type) {
		// 文字
		case 1:
		case 5:
			holder.messageText.setVisibility(View.VISIBLE);
			holder.contentLayout.setVisibility(View.GONE);
			holder.messageText.setText(message.getContent());
			// Text and voice rows hide the image layout but still reset its image, so a recycled
			// image row leaves no stale picture inside it.
			holder.contentImage.setImageResource(R.drawable.ic_launcher);
			break;
		// 图片
		case 3:
		case 7:
			// 加载图片
			holder.messageText.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.messageText.setText("");
			// 设置标志
			holder.contentImage.setTag(message.getContent());
			// 根据标志获取图片
			String path = message.getContent().replaceAll("[^\\w]", "");
			Bitmap cachedBitmap = imageLoader.getBitmapIfCached(path);
			if (cachedBitmap != null) {
				holder.contentImage.setImageBitmap(cachedBitmap);
			} else {
				holder.contentImage.setImageDrawable(placeholderDrawable);
			}
			break;
		// 语音
		case 4:
		case 8:
			holder.messageText.setVisibility(View.VISIBLE);
			holder.contentLayout.setVisibility(View.GONE);
			Drawable drawable = null;
			if (type == 8)
				drawable = context.getResources().getDrawable(
						R.drawable.chatto_voice_playing_from);
			else
				drawable = context.getResources().getDrawable(
						R.drawable.chatto_voice_playing);
			// 需要设置一下图片的尺寸
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			// Bounds are set just above because setCompoundDrawables uses the drawable's own
			// bounds. The voice icon sits to the right of the emptied text.
			holder.messageText.setCompoundDrawables(null, null, drawable, null);
			holder.messageText.setText("");
			holder.contentImage.setImageResource(R.drawable.ic_launcher);
			break;
		}
		// 设置上传状态
		if (message.getMsgType() == 3
				|| message.getMsgType() == 4) {
			// Only outgoing image and voice messages (types 3 and 4) show upload progress. Status
			// 2 shows the bar and 0 or 1 hides it; any other value leaves whatever visibility the
			// recycled row had.
			switch (message.getUploadStatus()) {
			case 0:
			case 1:
				holder.uploadProgress.setVisibility(View.GONE);
				break;
			case 2:
				holder.uploadProgress.setVisibility(View.VISIBLE);
				break;
			}
		} else
			holder.uploadProgress.setVisibility(View.GONE);
		// New listeners carry this row's position and replace those of the row the view was last
		// bound to.
		holder.contentImage.setOnClickListener(new MessageClickListener(
				position));
		holder.messageText
				.setOnClickListener(new MessageClickListener(position));
		holder.usernameText.setText(message.getNickName());

		return convertView;
	}

	/**
	 * Loads images only when the list comes to rest, using the range stored by onScroll. Any other
	 * scroll state shuts the loader down through stopImageLoading.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 当不滚动的时候
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 加载可见位置的图片
			loadVisibleImages(firstVisibleItem, visibleItemCount);
		} else {
			// 否则停止任务
			stopImageLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Stored for onScrollStateChanged, which receives no range of its own.
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;

		// 下载的任务应该由onScrollStateChanged里调用，但首次进入程序时onScrollStateChanged并不会调用，
		// 因此在这里为首次进入程序开启下载任务。
		if (visibleItemCount > 0) {
			loadVisibleImages(this.firstVisibleItem, this.visibleItemCount);
		}
	}

	/**
	 * 加载可见位置的图片
	 */
	private void loadVisibleImages(int first, int visibleCount) {
		// Walks positions first to first+visibleCount-1, e.g. 10 and 5 give 10 through 14. A row
		// whose content matches no tagged view in the list is skipped.
		for (int i = first; i < first + visibleCount; i++) {
			// 获取消息内容
			String url = getMessage(i).getContent();
			// 根据标志找到对应的ImageView
			ImageView imageView = (ImageView) listView.findViewWithTag(url);
			if (imageView != null) {
				// 根据标志获取图片
				Bitmap bitmap = imageLoader.loadBitmap(url, null,
						new ChatImageLoadCallback(this, imageView));
				// A bitmap returned at once is shown; otherwise the placeholder stays, and the
				// view was handed to ChatImageLoadCallback above.
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				} else {
					imageView.setImageDrawable(placeholderDrawable);
				}
			}
		}
	}

	/**
	 * 停止加载图片
	 */
	public void stopImageLoading() {
		// Shuts down the shared loader; onScrollStateChanged calls this whenever scrolling starts.
		imageLoader.shutdown();
	}

	/**
	 * Cached on each row view through setTag so recycled rows skip findViewById. Both row layouts
	 * must supply all six ids.
	 */
	public static class ViewHolder {
		public TextView usernameText;
		public TextView messageText;
		public ImageView contentImage;
		public ImageView avatarView;
		public RelativeLayout contentLayout;
		public ProgressBar uploadProgress;
	}

	/**
	 * 当点击按钮的时候，播放音频或者是显示大图片
	 */
	class MessageClickListener implements View.OnClickListener {
		/**
		 * Position captured at bind time; the message is looked up again at click time, so it
		 * reflects the list as it is then.
		 */
		private int position;

		public MessageClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The message text view plays voice. Any other view given this listener, which here is
			// the content image, opens the image viewer.
			switch (v.getId()) {
			case R.id.msgView:
				try {
					// 只有语音消息才能播放
					if ((getMessage(position).getMsgType() != 4)
							&& (getMessage(position).getMsgType() != 8))
						return;
					// A tap while anything is playing stops it, even if that sound came from
					// another row; the next tap starts this row's message.
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
					} else {
						// A stopped or finished MediaPlayer must be reset to its idle state before
						// setDataSource is allowed again.
						mediaPlayer.reset();// 初始状态
						mediaPlayer.setDataSource(getMessage(position)
								.getContent());
						// prepare is synchronous, so start follows only once the source is ready.
						// Any exception from these calls is caught and printed.
						mediaPlayer.prepare();
						mediaPlayer.start();
						mediaPlayer.setVolume(0.81f, 0.82f);
						mediaPlayer
								.setOnCompletionListener(new MediaCompletionListener(this));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				// 跳转到大图浏览界面
				// 需要根据消息的类型来显示
				Intent intent = new Intent(context,
						FileUpdatePhotActivity.class);
				// Type 7 sends the message URL with type 1, and type 3 sends the content with type
				// 2. Other types launch the viewer with an empty list and no type extra.
				ArrayList<String> imgs = new ArrayList<String>();
				switch (getMessage(position).getMsgType()) {
				case 7:
					imgs.add(getMessage(position).getUrl());
					intent.putExtra("type", 1);
					break;
				case 3:
					imgs.add(getMessage(position).getContent());
					intent.putExtra("type", 2);
					break;
				}
				intent.putStringArrayListExtra("urls", imgs);
				context.startActivity(intent);
				break;
			}
		}
	}
}
