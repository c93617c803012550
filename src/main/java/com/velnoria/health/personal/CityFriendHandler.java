/*
 * Runs the city-friend list's paging steps on the fragment's handler. Request messages set pageNum
 * and call fetchFriends. End messages copy pendingFriends into friends, hand the list to the
 * adapter and close the pull-to-refresh layout.
 */
package com.velnoria.health.personal;

import android.os.Handler;
import android.os.Message;

import com.velnoria.health.common.PullToRefreshLayout;

class CityFriendHandler implements Handler.Callback {
	final CityFriendFragment fragment;

	CityFriendHandler(CityFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case CityFriendFragment.MSG_REFRESH:// 下拉加载
			fragment.pageNum = 1;
			fragment.fetchFriends();
			break;
		case CityFriendFragment.MSG_UPDATE_LIST:
			fragment.friends.clear();
			fragment.friends.addAll(fragment.pendingFriends);
			fragment.friendAdapter.appendMembers(fragment.friends);
			fragment.currentRefreshLayout.finishRefresh(PullToRefreshLayout.RESULT_SUCCEED);
			break;

		case CityFriendFragment.MSG_LOAD_MORE:// 上拉更多
			// The next page is one past the pages already held. With 20 friends and a pageSize of
			// 10, pageNum becomes 3.
			fragment.pageNum = fragment.friends.size() / fragment.pageSize + 1;
			fragment.fetchFriends();
			break;
		case CityFriendFragment.MSG_LOAD_MORE_END:
			// When friends already number totalNum, the page is not appended. A totalNum that
			// isn't an integer throws NumberFormatException here.
			if (fragment.friends.size() != Integer.parseInt(fragment.totalNum)) {
				fragment.friends.addAll(fragment.pendingFriends);
			}
			fragment.friendAdapter.appendMembers(fragment.friends);
			fragment.currentRefreshLayout.finishLoad(PullToRefreshLayout.RESULT_SUCCEED);
			break;
		case CityFriendFragment.MSG_SHOW_RESULT:
			// 刷新界面显示
			fragment.friends.clear();
			fragment.friends.addAll(fragment.pendingFriends);
			fragment.friendAdapter.appendMembers(fragment.friends);
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
