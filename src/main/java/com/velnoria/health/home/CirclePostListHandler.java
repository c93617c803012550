/*
 * Merges a parsed page from pendingItems into posts, the list behind the adapter, on the handler's
 * thread, then ends the list view's refresh or load-more state.
 */
package com.velnoria.health.home;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 消息处理
 *
 */
class CirclePostListHandler extends Handler {
	
	final CirclePostListFragment fragment;
	
	CirclePostListHandler(CirclePostListFragment circlePostListFragment){
		fragment = circlePostListFragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			// 刷新
			if (fragment.pendingItems.size() == fragment.pageSize) {
				fragment.loadedItems.addAll(fragment.pendingItems);
			}
			fragment.posts.addAll(fragment.pendingItems);
			fragment.listView.onRefreshComplete();
			fragment.adapter.notifyDataSetChanged();
			break;
		}
		case 1: {
			// 加载更多
			fragment.posts.clear();
			fragment.posts.addAll(fragment.loadedItems);
			fragment.posts.addAll(fragment.pendingItems);
			if(fragment.pendingItems.size() == fragment.pageSize){
				fragment.loadedItems.addAll(fragment.pendingItems);
			}
			fragment.listView.onLoadComplete();
			fragment.adapter.notifyDataSetChanged();
			break;
		}
		}
		// After either case, tells the list view how many items the last page held.
		fragment.listView.setResultSize(fragment.pendingItems.size());
	}
	
	
}
