/*
 * Opens the friend detail screen for a tapped child row of the friends list, using the fragment's
 * adapter to read the row and the fragment's lookup to find the friend.
 */
package com.velnoria.health.personal;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.velnoria.health.model.Friend;

class FriendListClickListener implements ExpandableListView.OnChildClickListener {

	MyFriendsListFragment fragment;
	FriendListClickListener (MyFriendsListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
			int childPosition, long id) {

		String childStr = (String) fragment.friendAdapter.getChild(groupPosition, childPosition);
		// Everything after the first colon is taken as the user id, e.g. "Ann:42" gives "42"; with
		// no colon indexOf is -1, so the whole string is used.
		String userId = childStr.substring(childStr.indexOf(":") + 1, childStr.length());
		Friend friend = fragment.findFriend(userId);
		Intent intent = new Intent(fragment.activity, FriendDataActivity.class);
		intent.putExtra("to", friend);
		fragment.startActivity(intent);
		return true;
	}
}
