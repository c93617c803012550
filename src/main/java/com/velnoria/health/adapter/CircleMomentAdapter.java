/*
 * Binds health-circle moments (HealthRecord items) to list rows and drives their actions: praise,
 * comment, delete and photo viewing. getView fills a MomentViewHolder and attaches new listener
 * objects to each row, each holding the moment or comment list captured at bind time. A praise
 * goes to the server through praise. A successful reply reaches handler with what 100, which
 * raises the count and calls updateMoment. updateMoment's own message then makes handler redraw
 * just that row's count through refreshPraiseCount. Deletes go through deleteMoment and
 * DeleteCallback, which edit moments or a comment list and then refresh. The holder field is
 * shared state that the image callbacks read when they are built.
 */
package com.velnoria.health.adapter;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnoria.health.R;
import com.velnoria.health.circle.CircleMainFragment;
import com.velnoria.health.circle.CommentListView;
import com.velnoria.health.common.CircularImage;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.ImageItem;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.model.Department;
import com.velnoria.health.model.HealthRecord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 健康圈适配器
 */
public class CircleMomentAdapter extends BaseAdapter {
	/**
	 * Held as given with no null check. getCount and getView need it set before the list asks for
	 * rows.
	 */
	ArrayList<HealthRecord> moments;
	Context context;
	/**
	 * Set through setFragment. The comment listeners call showCommentInput on it, so it must be
	 * set before a comment button or comment item is tapped.
	 */
	CircleMainFragment fragment;
	private ListView listView;
	private LayoutInflater inflater;
	public ArrayList<ImageItem> itemStates = new ArrayList<ImageItem>();

	/**
	 * Created with the adapter on the constructing thread's Looper, so the praise count changes
	 * run on that thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new MomentHandler(this);

	private CircleImageAdapter photoAdapter;
	private CommentAdapter commentAdapter;

	String userId;
	/**
	 * Index of the moment whose comment button or comment item was last tapped, or -1 if that
	 * moment was not found in moments.
	 */
	int selectedPosition;
	/**
	 * This holds the holder bound most recently by getView. The image callbacks take its views
	 * when they are made, during that row's getView.
	 */
	MomentViewHolder holder;

	static class MomentViewHolder {
		TextView userName;
		CircularImage avatar;
		ImageView contentPic;
		GridView picGrid;
		TextView contentText;
		ImageView commentButton;
		ImageView praiseButton;
		TextView sendTime;
		TextView praiseCount;
		CommentListView commentList;
	}

	public CircleMomentAdapter(Context context, ArrayList<HealthRecord> moments,
			String userId) {
		super();
		this.moments = moments;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.userId = userId;
	}

	/**
	 * Replaces the list and appends one ImageItem per moment to itemStates without clearing it
	 * first. A null list fails at size().
	 */
	public void setMoments(ArrayList<HealthRecord> moments) {
		this.moments = moments;
		for (int i = 0; i < this.moments.size(); ++i) {
			itemStates.add(new ImageItem());
		}
		notifyDataSetChanged();

	}

	/**
	 * The argument must be a CircleMainFragment, or the cast throws ClassCastException.
	 */
	public void setFragment(Fragment fragment) {
		this.fragment = (CircleMainFragment) fragment;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public Object getItem(int position) {
		return getMoment(position);
	}

	/**
	 * 刷新moment
	 */
	public void updateMoment(HealthRecord moment) {
		// Finds the last row whose getDate value equals the moment's and replaces it. It then
		// posts msg with what left at 0 and arg1 set to that index. MomentHandler routes any
		// message other than what 100 to refreshPraiseCount for arg1.
		Message msg = Message.obtain();
		int index = -1;
		for (int i = 0; i < moments.size(); ++i) {
			if (moments.get(i).getDate().equals(moment.getDate())) {
				index = i;
			}
		}
		msg.arg1 = index;
		moments.set(index, moment);
		handler.sendMessage(msg);
	}

	/**
	 * 刷新点赞
	 */
	void refreshPraiseCount(int position) {
		if (listView != null) {
			// ListView children exist only for visible rows, so the child index is the adapter
			// position minus the first visible position. For example, row 7 with row 5 at the top
			// is child 2.
			int firstPosition = listView.getFirstVisiblePosition();
			LinearLayout fatherView = (LinearLayout) this.listView
					.getChildAt(position - firstPosition);
			// 该项已滚出可见区域时没有对应的子View
			if (fatherView == null) {
				return;
			}
			TextView textPraise = (TextView) fatherView
					.findViewById(R.id.textView_circle_praise_number);
			HealthRecord moment = getMoment(position);
			// Only the praise number TextView is updated, without rebinding the row. The text is
			// getDepartment, the value MomentHandler increments and getView shows as the praise
			// count.
			textPraise.setText(moment.getDepartment());

		}
	}

	@Override
	public int getCount() {
		return moments.size();
	}

	/**
	 * 获取moment
	 */
	public HealthRecord getMoment(int position) {
		return moments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 重新getView方法
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// moment is final so that the listeners made at the end of the bind keep this row's
		// record.
		final HealthRecord moment = getMoment(position);
		// The image callbacks made below read holder in their constructors, so holder must be set
		// for this row in both branches before they are built.
		if (convertView == null) {
			holder = new MomentViewHolder();
			convertView = inflater.inflate(R.layout.my_circle_list_item, null);
			holder.avatar = (CircularImage) convertView
					.findViewById(R.id.imageView_user_icon);
			holder.contentPic = (ImageView) convertView
					.findViewById(R.id.imageView_content_pic);
			holder.picGrid = (GridView) convertView
					.findViewById(R.id.gridView_msg_pics);
			holder.commentButton = (ImageView) convertView
					.findViewById(R.id.imageView_circle_comment);
			holder.praiseButton = (ImageView) convertView
					.findViewById(R.id.imageView_circle_praise);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.textView_content_text);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.textView_content_text);
			holder.sendTime = (TextView) convertView
					.findViewById(R.id.textView_sendTime);
			holder.praiseCount = (TextView) convertView
					.findViewById(R.id.textView_circle_praise_number);
			holder.userName = (TextView) convertView
					.findViewById(R.id.textView_user_name);
			holder.commentList = (CommentListView) convertView
					.findViewById(R.id.listView_comment);
			convertView.setTag(holder);
		} else {
			holder = (MomentViewHolder) convertView.getTag();

		}
		// === 根据返回的实体给View赋值
		holder.contentText.setText(moment.getDoctor());
		// A send time of 21 or more characters is cut to its first 19 characters. A 20-character
		// text is kept whole.
		String dateText = moment.getHospital();
		if (dateText.length() > 20) {
			holder.sendTime.setText(dateText.substring(0, 19));
		} else {
			holder.sendTime.setText(dateText);
		}
		holder.userName.setText(moment.getTitle());
		holder.praiseCount.setText(moment.getDepartment());

		// 加载用户图像
		String avatarId = moment.getContent();
		// A null result leaves the avatar's current bitmap in place until MomentAvatarCallback
		// sets one whose tag still matches.
		Bitmap imgBitmap = CommonUtils.loadImage(new Handler(
				new MomentAvatarCallback(this, avatarId)), context, avatarId,
				context.getPackageName());
		if (imgBitmap != null) {
			holder.avatar.setImageBitmap(imgBitmap);
		}
		// The pictures loaded and shown come from getTags, while the photo viewer gets the
		// getImages list. The number of getImages entries picks the layout: none hides both views,
		// one shows a single picture from the first getTags entry, and more shows the grid.
		final ArrayList<String> pictures = moment.getTags();
		final ArrayList<String> animatePictures = moment.getImages();
		if (animatePictures.size() == 0) {
			holder.contentPic.setVisibility(View.GONE);
			holder.picGrid.setVisibility(View.GONE);
		} else if (animatePictures.size() == 1) {
			holder.contentPic.setVisibility(View.VISIBLE);
			holder.picGrid.setVisibility(View.GONE);
			final String key = pictures.get(0);
			// MomentPicCallback takes holder.contentPic when it is built, so it must be made while
			// holder is this row's.
			Bitmap bitmap = CommonUtils.loadImage(new Handler(
					new MomentPicCallback(this, key)), context, key,
					context.getPackageName());
			if (bitmap != null) {
				holder.contentPic.setImageBitmap(bitmap);
			}
			holder.contentPic.setOnClickListener(new PhotoClickListener(this,
					animatePictures));
		} else {
			holder.contentPic.setVisibility(View.GONE);
			holder.picGrid.setVisibility(View.VISIBLE);
			// A new CircleImageAdapter is made on each bind, and photoAdapter only keeps the last
			// one.
			photoAdapter = new CircleImageAdapter(context, pictures);
			holder.picGrid.setAdapter(photoAdapter);
			holder.picGrid.setOnItemClickListener(new PhotoItemClickListener(
					this, animatePictures));
		}

		final ArrayList<Department> comments = moment.getItems();
		// commentAdapter is likewise replaced on each bind. The same comments list is also given
		// to the long-click listener, so a delete removes the comment from the list this adapter
		// shows.
		commentAdapter = new CommentAdapter(context, comments);
		holder.commentList.setAdapter(commentAdapter);
		holder.commentList.setOnItemClickListener(new CommentItemClickListener(
				this, moment));
		// The long-click listener covers the whole row and offers the delete dialog only for the
		// user's own moment.
		convertView
				.setOnLongClickListener(new MomentLongClickListener(this, moment));
		holder.commentList.setOnItemLongClickListener(new CommentLongClickListener(
				this, comments));
		// 察看评论按钮
		holder.commentButton.setOnClickListener(new CommentButtonListener(
				this, moment));
		// 点赞按钮
		holder.praiseButton.setOnClickListener(new PraiseClickListener(this,
				moment));
		return convertView;
	}

	/**
	 * 记录数目的位置
	 */
	protected int indexOfMoment(HealthRecord moment) {
		// Returns the last index with a matching getDate value, or -1 when none matches. The loop
		// does not stop at the first match.
		int index = -1;

		for (int i = 0; i < moments.size(); ++i) {
			if (moments.get(i).getDate().equals(moment.getDate())) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * Sizes a ListView to show every row without scrolling. Each row is built fresh and measured
	 * with unspecified specs (0, 0). For example, rows of 40, 50 and 60 px with a 2 px divider
	 * give 150 + 2 × 2 = 154 px.
	 */
	public void fitListViewHeight(ListView lv) {
		ListAdapter adapter = lv.getAdapter();
		if (adapter != null) {
			int i = 0;
			int height = 0;

			for (i = 0; i < adapter.getCount(); ++i) {
				View item = adapter.getView(i, null, lv);
				item.measure(0, 0);
				height += item.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = lv.getLayoutParams();
			params.height = height
					+ (lv.getDividerHeight() * (adapter.getCount() - 1));

			lv.setLayoutParams(params);
		}

	}

	/**
	 * 点赞
	 */
	public void praise(final HealthRecord moment) {
		// The request body is a JSON map holding the user id and, as msgID, the moment's getDate
		// value. PraiseCallback handles the reply.
		RequestCallback callback = new PraiseCallback(this, moment);
		RequestServer request = new RequestServer(context, "", callback);

		HashMap<String, String> data = new HashMap<String, String>();
		data.put("userID", userId);
		data.put("msgID", moment.getDate());
		String jsonData = CommonUtils.mapToJson(data);
		request.execute("praise", jsonData);
	}

	/**
	 * 删除评论或记录
	 */
	public void deleteMoment(int type, Object target,
			ArrayList<Department> comments) {
		// Type 1 deletes a moment, with target a HealthRecord. Type 2 deletes a comment, with
		// target a Department and its list in comments. Both send the id under momentID. A target
		// of the wrong class throws ClassCastException, and any other type sends only userID and
		// type.
		RequestCallback callback = new DeleteCallback(this, type, target,
				comments);
		RequestServer request = new RequestServer(context, "", callback);
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("userID", userId);
		data.put("type", type + "");
		switch (type) {
		case 1:
			data.put("momentID", ((HealthRecord) target).getDate());
			break;
		case 2:
			data.put("momentID", ((Department) target).getDepartmentId());
			break;
		default:
			break;
		}
		String jsonData = CommonUtils.mapToJson(data);
		request.execute("delMoment", jsonData);
	}

}
