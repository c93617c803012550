/*
 * Back button handler for the group list: a click finishes the whole hosting CircleChatActivity
 * rather than popping one fragment.
 */
package com.velnoria.health.home;

import android.view.View;

/**
 * 跟帖列表点击返回按钮
 *
 */
class CircleChatListBackListener implements View.OnClickListener {
	
	final CircleChatListFragment fragment;

	CircleChatListBackListener(CircleChatListFragment circleChatListFragment){
		fragment = circleChatListFragment;
	}

	@Override
	public void onClick(View v) {
		((CircleChatActivity)fragment.activity).finish();
	}

}
