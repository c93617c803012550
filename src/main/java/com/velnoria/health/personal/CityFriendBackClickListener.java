/*
 * A click finishes the fragment's host activity, closing the whole screen rather than only the
 * fragment.
 */
package com.velnoria.health.personal;

import android.view.View;

class CityFriendBackClickListener implements View.OnClickListener {
	final CityFriendFragment fragment;

	CityFriendBackClickListener(CityFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.finish();
	}
}
