/*
 * Handles a tap on a group row: the position indexes the fragment's groups list, and that group's
 * id plus userId open a CirclePostListFragment in the host CircleChatActivity.
 */
package com.velnoria.health.home;

import android.view.View;
import android.widget.AdapterView;

/**
 * 跟帖群列表事件
 * 
 *
 */
class CircleChatItemClickListener implements AdapterView.OnItemClickListener {

	final CircleChatListFragment fragment;
	
	CircleChatItemClickListener(CircleChatListFragment circleChatListFragment){
		fragment = circleChatListFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String groupId = fragment.groups.get(position).getGroupId();
		((CircleChatActivity)fragment.activity).showFragment(new CirclePostListFragment(fragment.userId,groupId));
	}

}
