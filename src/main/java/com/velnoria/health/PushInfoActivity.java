/*
 * Shows the message centre: notices stored locally for the current user, sorted on their mills
 * column, in a list. In onCreate it registers a receiver for the "new_push" broadcast, cancels all
 * status-bar notifications and builds the list. Each broadcast reloads the whole list from the
 * database. The clear button deletes the stored notices and empties the shown list in place.
 */
package com.velnoria.health;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMContactListener;
import com.velnoria.health.adapter.NoticeAdapter;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.model.Notice;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

public class PushInfoActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView pushListView;
	private NoticeAdapter adapter;
	private ImageView backButton, homeButton;
	private TextView titleView, clearView;
	/**
	 * The list the adapter shows; each loadMessages replaces it, and clearMessages empties it in
	 * place.
	 */
	private List<Notice> messages;
	private SharedPreferences preferences;
	private String userId;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private PushReceiver pushReceiver;
	private EMContactListener contactListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName="消息中心";
		CommonUtils.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_push_info);

		preferences = getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
		userId = "" + preferences.getString("userId", "");

		// Registered before initViews, but onReceive runs on the main thread after onCreate
		// returns, so pushListView is set by then.
		registerPushReceiver();

		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();

		initViews();
		refreshList();
	}// end func onCreate

	private void registerPushReceiver() {
		pushReceiver = new PushReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("new_push");
		registerReceiver(pushReceiver, filter);
	}// end func

	@Override
	protected void onDestroy() {
		// The receiver is unregistered after the superclass teardown. That call throws if the
		// receiver was never registered, so it relies on onCreate having completed.
		clearView.setVisibility(View.GONE);
		super.onDestroy();
		unregisterReceiver(pushReceiver);
		CommonUtils.removeActivity(this);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		pushListView = (ListView) findViewById(R.id.pushList);
		backButton = (ImageView) findViewById(R.id.fragment_back);
		titleView = (TextView) findViewById(R.id.fragment_title);
		titleView.setText(getResources().getString(R.string.push_info));
		homeButton = (ImageView) findViewById(R.id.fragment_home);
		homeButton.setVisibility(View.GONE);
		clearView = (TextView) findViewById(R.id.fragment_clear);
		clearView.setVisibility(View.VISIBLE);
		clearView.setOnClickListener(new ClearPushListener(this));
		backButton.setOnClickListener(this);
	}// end func

	/**
	 * A new adapter is built on every call, so each push resets the list to its top.
	 */
	private void refreshList() {
		loadMessages();
		adapter = new NoticeAdapter(this, messages);
		adapter.setNotices(messages);
		pushListView.setAdapter(adapter);
	}// end func

	/**
	 * messages is never left null: a null query result and a database error both give an empty
	 * list. The database handle is closed either way.
	 */
	private void loadMessages() {
		messages = null;

		DbUtils db = DbUtils.create(this);
		try {
			messages = db.findAll(com.lidroid.xutils.db.sqlite.Selector.from(Notice.class).where("toUserId", "=", userId)
					.orderBy("mills", true));
			if (null == messages) {
				messages = new ArrayList<Notice>();
			}
		} catch (com.lidroid.xutils.exception.DbException e) {
			messages = new ArrayList<Notice>();
			e.printStackTrace();
		} finally {
			db.close();
		}
	}// end func

	/**
	 * Deletes every Notice row, not only those whose toUserId matches userId, and then empties the
	 * shown list.
	 */
	final void clearMessages() {
		DbUtils db = DbUtils.create(this);
		try {
			db.deleteAll(Notice.class);
		} catch (com.lidroid.xutils.exception.DbException e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

		// messages is the same list the adapter holds, so clearing it and notifying updates the
		// screen. It is set by refreshList in onCreate before the clear button can be tapped.
		messages.clear();
		adapter.notifyDataSetChanged();
	}// end func

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.fragment_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}// end func

	/**
	 * An inner class so it can call refreshList on its activity; any intent matching the
	 * "new_push" filter causes a full reload.
	 */
	class PushReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshList();
		}
	}
}
