/*
 * On a click, sets the fragment's filterIndex to 0 before passing provincePopup and provinceText
 * to showPopup, so the index is already current when the popup opens.
 */
package com.velnoria.health.personal;

import android.view.View;

class ProvinceFilterClickListener implements View.OnClickListener {
	final CityFriendFragment fragment;

	ProvinceFilterClickListener(CityFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.filterIndex = 0;
		fragment.showPopup(fragment.provincePopup, fragment.provinceText);
	}
}
