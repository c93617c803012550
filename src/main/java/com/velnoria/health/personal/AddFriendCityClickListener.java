/*
 * Opens RecommendOrCityFriendActivity from the add-friend screen with "whereFrom" set to "city".
 * The recommend button's listener uses the same activity and key with "recommend".
 */
package com.velnoria.health.personal;

import android.content.Intent;
import android.view.View;

class AddFriendCityClickListener implements View.OnClickListener {
	final AddFriendFragment fragment;

	AddFriendCityClickListener(AddFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.activity,
				RecommendOrCityFriendActivity.class);
		intent.putExtra("whereFrom", "city");
		fragment.startActivity(intent);
	}
}
