/*
 * Lists notices with title, message and a formatted time, and lets the user accept or decline
 * unread friend requests in place. Declining calls EMClient, deletes the matching database rows
 * and removes the notice from the list. Accepting registers an AcceptReceiver, calls
 * acceptInvitation and waits for the contactAdded broadcast. The receiver then calls
 * acceptRequest, whose AcceptCallback updates the row and unregisters the receiver.
 * pendingPosition and contactReceiver are the shared state linking these steps, and userId comes
 * from the saveUserMes preferences.
 */
package com.velnoria.health.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.model.Notice;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {

	private DbUtils dbUtils;
	private List<Notice> notices;
	private SharedPreferences prefs;
	private LayoutInflater inflater;
	String userId;
	Context context;
	BroadcastReceiver contactReceiver;
	int pendingPosition;
	
	public NoticeAdapter(Context context, List<Notice> notices) {
		this.context = context;
		this.notices = notices;
		inflater = LayoutInflater.from(context);
		prefs = context.getSharedPreferences("saveUserMes", context.MODE_PRIVATE);
		// An empty string is stored when no userId was saved, and acceptRequest sends it as is.
		userId = prefs.getString("userId", "");
		dbUtils = DbUtils.create(context);
	}
	
	@Override
	public int getCount() {		
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		
		return getNotice(position);
	}

	public Notice getNotice(int position) {
		
		return notices.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if(view == null) {
			view = inflater.inflate(R.layout.notice_layout_item, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) view.findViewById(R.id.titleView);
			holder.lastMsgView = (TextView) view.findViewById(R.id.lastmsg);
			holder.timeView = (TextView) view.findViewById(R.id.timeView);
			holder.noImage = (ImageView) view.findViewById(R.id.img_no);
			holder.yesImage = (ImageView) view.findViewById(R.id.img_yes);
			holder.newMessageImage = (ImageView) view.findViewById(R.id.img_newMessage);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		Notice notice = getNotice(position);
		holder.titleView.setText(notice.getTitle());
		holder.lastMsgView.setText(notice.getMsg());
		holder.timeView.setText(formatTime(notice.getMills()));
		
		// Accept/decline buttons only for unread (110) friend requests (107)
		if(notice.getIsRead() == 110 && notice.getNoticeType() == 107) {
			holder.yesImage.setVisibility(View.VISIBLE);
			holder.noImage.setVisibility(View.VISIBLE);			
		}
		else {
			// Both branches set visibility because rows are recycled; otherwise a row could keep
			// the buttons of an earlier notice.
			holder.yesImage.setVisibility(View.GONE);
			holder.noImage.setVisibility(View.GONE);			
		}
		
		if(notice.getIsRead() == 110)
			holder.newMessageImage.setVisibility(View.VISIBLE);
		else 
			holder.newMessageImage.setVisibility(View.INVISIBLE);
		
		// New listeners are attached on every bind, so each one captures the notice at this
		// position rather than the one the recycled row showed before.
		holder.noImage.setOnClickListener(new ButtonClickListener(holder, position));
		holder.yesImage.setOnClickListener(new ButtonClickListener(holder, position));
		
		return view;
	}
	

	class ButtonClickListener implements View.OnClickListener {
		private int position;
		ViewHolder holder;
		Notice notice;
		NoticeAdapter adapter;
		
		public ButtonClickListener(ViewHolder holder, int position) {
			adapter = NoticeAdapter.this;
			// The notice is read from the list when the row is bound, so a later change to the
			// list does not change which notice this listener acts on.
			notice = getNotice(position);
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			switch(view.getId()) {
			case R.id.img_no:
				try {
					EMClient.getInstance().contactManager().declineInvitation(notice.getFromUserId());
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
				// The local removal runs even when declineInvitation throws, because that
				// exception is only logged.
				deleteNotice(notice);
				notices.remove(notice);
				notifyDataSetChanged();
				break;
			case R.id.img_yes:
				pendingPosition = position;
				// The server request is sent once the contact-added broadcast arrives
				contactReceiver = new AcceptReceiver(this);										
				IntentFilter filter = new IntentFilter();
				filter.addAction("contactAdded");  
				// The receiver is registered before acceptInvitation so a broadcast sent while
				// accepting is not missed; AcceptCallback unregisters it.
				context.registerReceiver(contactReceiver, filter); 
				try {					
					EMClient.getInstance().contactManager().acceptInvitation(notice.getFromUserId());															
				} catch (HyphenateException e) {					
					e.printStackTrace();
				}
				break;
			}
		}
		
	}
	
	
	
	public void deleteNotice(Notice notice) {
		try {
			// Every row with the same sender, receiver and notice type is deleted, not only the
			// one shown.
			dbUtils.delete(Notice.class, WhereBuilder.b("fromUserId", "=", notice.getFromUserId()).and("toUserId", "=", notice.getToUserId()).and("noticeType", "=", notice.getNoticeType()));
		} catch (Exception e) {		
			e.printStackTrace();
		}
	}
	
	public void markAsRead(Notice notice) {
		try {
			// Only the isRead column is written, for the row whose id equals the notice's
			// getNoticeId().
			dbUtils.update(notice, WhereBuilder.b("id", "=", notice.getNoticeId()), "isRead"); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	class ViewHolder {
		TextView titleView, lastMsgView, timeView;
		ImageView noImage, yesImage, newMessageImage;
	}
	
	/**
	 * Uses the device time zone; 0 millis becomes 1970-01-01 00:00:00 when that zone is UTC.
	 */
	private String formatTime(long mills) {
		String time = "";
		Date date = new Date(mills);
		GregorianCalendar nowCalendar = new GregorianCalendar();
		nowCalendar.setTime(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time = sdf.format(nowCalendar.getTime());
		
		return time;
	}

	/**
	 * Does not call notifyDataSetChanged, so the rows refresh only when the caller asks.
	 */
	public void setNotices(List<Notice> notices) {
		this.notices = notices;
	}
	
	final void acceptRequest(String userID, Notice notice, ViewHolder holder) {
		AcceptCallback callback = new AcceptCallback(this, notice, holder);
		RequestServer requestServer = new RequestServer(context, "", callback);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userID", userID);
		// fUserID is the sender's id after CommonUtils.stripAtSuffix; the reply arrives in
		// AcceptCallback.
		params.put("fUserID", CommonUtils.stripAtSuffix(notice.getFromUserId()));
		String jsonString = CommonUtils.mapToJson(params);					
		requestServer.execute("acceptAddRoster", jsonString);
	}
}
