/*
 * On a click, sets the fragment's filterIndex to 2 before passing genderPopup and genderTextView
 * to showPopup, so the index is already current when the popup opens.
 */
package com.velnoria.health.personal;

import android.view.View;

class GenderFilterClickListener implements View.OnClickListener {
	final CityFriendFragment fragment;

	GenderFilterClickListener(CityFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.filterIndex = 2;
		fragment.showPopup(fragment.genderPopup, fragment.genderTextView);
	}
}
