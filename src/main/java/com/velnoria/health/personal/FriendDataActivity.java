/*
 * Hosts FriendDataFragment in a window without a title bar. The activity registers itself with
 * CommonUtils in onCreate and removes itself in onDestroy.
 */
package com.velnoria.health.personal;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Window;

import com.velnoria.health.BaseActivity;
import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;

public class FriendDataActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "好友资料界面";
		CommonUtils.addActivity(this);
		// Must come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_circle_chat_friend);
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		// Replacing on every onCreate puts a fresh fragment in the container, including after
		// recreation.
		fragmentTransaction.replace(R.id.flt_friend_circle_container, new FriendDataFragment());
		fragmentTransaction.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonUtils.removeActivity(this);
	}
}
