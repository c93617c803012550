/*
 * Supplies EaseUI's notifier with a fixed title and the launcher icon for chat notifications, and
 * no custom text.
 */
package com.velnoria.health.common;

import android.content.Intent;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseNotifier;
import com.velnoria.health.ChatListActivity;
import com.velnoria.health.R;

class NotifyInfoProvider implements EaseNotifier.EaseNotificationInfoProvider {
	final YSApplication app;
	NotifyInfoProvider(YSApplication application) {
		this.app = application;
	}
	@Override
	public String getTitle(EMMessage message) {
		return "新消息";
	}

	@Override
	public int getSmallIcon(EMMessage message) {
		return R.drawable.ic_launcher;
	}

	@Override
	public String getDisplayedText(EMMessage message) {
		return null;
	}

	@Override
	public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
		return null;
	}
	
	/**
	 * Each call also broadcasts the "com.velnoria.health.count" action as a side effect, then
	 * returns an intent that opens ChatListActivity.
	 */
	@Override
	public Intent getLaunchIntent(EMMessage message) {
	    Intent broadIntent = new Intent("com.velnoria.health.count");
	    app.sendBroadcast(broadIntent);
		return new Intent(app,ChatListActivity.class);
	}

}
