/*
 * Opens RecommendOrCityFriendActivity with "whereFrom" set to "recommend". The city button's
 * listener uses the same activity and key with "city".
 */
package com.velnoria.health.personal;

import android.content.Intent;
import android.view.View;

class AddFriendRecommendClickListener implements View.OnClickListener {
	final AddFriendFragment fragment;

	AddFriendRecommendClickListener(AddFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.activity,
				RecommendOrCityFriendActivity.class);
		intent.putExtra("whereFrom", "recommend");
		fragment.startActivity(intent);
	}
}
