/*
 * A click reruns the fragment's loadRecommendFriends, so the button repeats whatever request that
 * method sends.
 */
package com.velnoria.health.personal;

import android.view.View;

class AddFriendRefreshClickListener implements View.OnClickListener {
	final AddFriendFragment fragment;

	AddFriendRefreshClickListener(AddFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadRecommendFriends();
	}
}
