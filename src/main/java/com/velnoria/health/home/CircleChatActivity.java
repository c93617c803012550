/*
 * Hosts the circle chat screens in one container, starting with the group list. showFragment swaps
 * in a new screen and puts the transaction on the back stack, and both back and the back key pop
 * it. When the group list is showing, the back key finishes the activity instead. The activity is
 * passed to CommonUtils.addActivity in onCreate and to removeActivity in onDestroy.
 */
package com.velnoria.health.home;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.velnoria.health.BaseActivity;
import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.view.CustomProgressDialog;

/**
 * 该类使用Fragment来实现动态切换不同界面的功能
 * 
 */
public class CircleChatActivity extends BaseActivity implements
		View.OnClickListener {
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "圈聊";
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_circle_chat_friend);
		fragmentManager = getFragmentManager();
		CommonUtils.addActivity(this);
		showFragment(new CircleChatListFragment());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	public void showFragment(Fragment fragment) {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// The first screen is pushed onto the back stack too, so popping from the group list would
		// leave the container empty; for that reason onBackPressed finishes there instead.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(R.id.flt_friend_circle_container, fragment)
				.commit();
	}

	public void back() {
		fragmentManager.popBackStack();
	}

	@Override
	public void onBackPressed() {
		CustomProgressDialog.stopProgressDialog();
		// 如果当前的Fragment是CircleChatListFragment,则直接退出
		if (fragmentManager.findFragmentById(R.id.flt_friend_circle_container) instanceof CircleChatListFragment) {
			finish();
		} else {
			// 不论当前处于什么Fragment界面，用户按下back后，都将返回上一个Fragment（栈中）界面，而不是直接退出。
			fragmentManager.popBackStack();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonUtils.removeActivity(this);
	}
}
