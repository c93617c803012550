/*
 * On a click, sets the fragment's filterIndex to 1 before passing cityPopup and cityText to
 * showPopup, so the index is already current when the popup opens.
 */
package com.velnoria.health.personal;

import android.view.View;

class CityFilterClickListener implements View.OnClickListener {
	final CityFriendFragment fragment;

	CityFilterClickListener(CityFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.filterIndex = 1;
		fragment.showPopup(fragment.cityPopup, fragment.cityText);
	}
}
