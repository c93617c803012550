/*
 * Opens the screen chosen by a tapped banner. It reads the banner's getTime() string, takes its
 * last colon-separated part as the detail id, and then starts an activity or swaps in a fragment
 * on MainActivity. The adapter's loop flag decides whether the target opens directly or through a
 * LoginFragment carrying a shiftFlag string.
 */
package com.velnoria.health.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velnoria.health.MainActivity;
import com.velnoria.health.R;
import com.velnoria.health.circle.CircleMainFragment;
import com.velnoria.health.home.HealthSitActivity;
import com.velnoria.health.home.MeditationActivity;
import com.velnoria.health.personal.LoginFragment;

/**
 * Routes a banner tap by the detailID part of its banner's getTime() ("picPath:showUrl:detailID"):
 * "1" sit gesture, "2" meditation, "3" circle. Empty or other values do nothing.
 */
class BannerClickListener implements View.OnClickListener {

	final BannerPagerAdapter adapter;
	private final int position;

	BannerClickListener(BannerPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {			
		// Positions come from a pager whose count is Integer.MAX_VALUE, so the modulo maps them
		// back; with 3 drawables, position 7 reads banners.get(1). banners must hold at least as
		// many entries as drawables.
		String[] parts = adapter.banners.get(position % adapter.drawables.size()).getTime().split(":");
		// For "pic:url:2" the split gives three parts and detailId is "2".
		String detailId = parts[parts.length - 1];
		if(TextUtils.isEmpty(detailId))
			return;
		if("1".equals(detailId)) {
			Intent intent = new Intent(adapter.activity, HealthSitActivity.class);
			intent.putExtra("shiftFlag", adapter.activity.getString(R.string.sit_gesture));
			adapter.activity.startActivity(intent);							
		} else if("2".equals(detailId)) {
			if(adapter.loop)
				adapter.activity.startActivity(new Intent(adapter.activity, MeditationActivity.class));
			else {
				Bundle arguments = new Bundle();
				arguments.putString("shiftFlag", adapter.activity.getString(R.string.start_meditation));
				LoginFragment loginFragment = new LoginFragment();
				loginFragment.setArguments(arguments);
				((MainActivity)adapter.activity).replaceFragment(loginFragment, true);							
			}
		} else if("3".equals(detailId)) {
			if(adapter.loop) {
				CircleMainFragment circleFragment = new CircleMainFragment();
				((MainActivity)adapter.activity).replaceFragment(circleFragment, false);				
			} else {
				((MainActivity)adapter.activity).clearBackStack();
				Bundle arguments = new Bundle();
				arguments.putString("shiftFlag", adapter.activity.getString(R.string.user_circle));
				LoginFragment loginFragment = new LoginFragment();
				loginFragment.setArguments(arguments);
				((MainActivity)adapter.activity).replaceFragment(loginFragment, true);													
			}
		}
	}
}
