/*
 * Redraws the diary list and closes the matching pull action after each page reply.
 */
package com.velnoria.health;

import android.os.Handler;
import android.os.Message;

/**
 * Shows a diary page once DiaryListCallback has put it in the list: what is 0 after a refresh and
 * 1 after a load, arg1 the size of the page received.
 */
class DiaryListHandler extends Handler {
	final DiaryActivity activity;

	DiaryListHandler(DiaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The data is redrawn first, so the list is current before its spinner closes.
		activity.adapter.notifyDataSetChanged();
		if (msg.what == 0) {
			activity.listView.onRefreshComplete();
		} else {
			activity.listView.onLoadComplete();
		}
		// After any failure the result size set here is 0, because DiaryListCallback posts arg1 0.
		activity.listView.setResultSize(msg.arg1);
	}
}
