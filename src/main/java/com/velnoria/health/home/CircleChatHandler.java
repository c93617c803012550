/*
 * Applies a freshly fetched page of chat items to the fragment, on the thread that created the
 * handler. Message 0 appends the page to the visible list. Message 1 rebuilds the visible list
 * from the kept pages plus the new page. A page joins loadedItems only when full, which on page 1
 * means pageSize items plus the opening post.
 */
package com.velnoria.health.home;

import android.os.Handler;
import android.os.Message;

class CircleChatHandler extends Handler {
	final CircleChatFragment fragment;

	CircleChatHandler(CircleChatFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if ((fragment.pageNum == 1) && (fragment.pendingItems.size() == fragment.pageSize + 1))
				fragment.loadedItems.addAll(fragment.pendingItems);
			if ((fragment.pageNum != 1) && (fragment.pendingItems.size() == fragment.pageSize))
				fragment.loadedItems.addAll(fragment.pendingItems);
			fragment.chatItems.addAll(fragment.pendingItems);
			fragment.listView.onRefreshComplete();
			fragment.adapter.notifyDataSetChanged();
			break;
		case 1:
			fragment.chatItems.clear();
			fragment.chatItems.addAll(fragment.loadedItems);
			fragment.chatItems.addAll(fragment.pendingItems);
			// Same fullness test as case 0, in one expression: with pageSize 10 it needs 11 items
			// on page 1 and 10 on later pages.
			if (fragment.pendingItems.size() == fragment.pageSize + (fragment.pageNum == 1 ? 1 : 0))
				fragment.loadedItems.addAll(fragment.pendingItems);
			fragment.listView.onLoadComplete();
			fragment.adapter.notifyDataSetChanged();
			break;
		}
		// This runs after every message, whatever its what value; it counts replies, not the opening post.
		fragment.listView.setResultSize(fragment.pendingItems.size() - (fragment.pageNum == 1 ? 1 : 0));
	}
}
