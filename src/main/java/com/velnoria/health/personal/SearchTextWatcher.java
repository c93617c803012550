/*
 * Re-filters the fragment's friend list with the full search text on every change; the before and
 * after hooks do nothing.
 */
package com.velnoria.health.personal;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

	MyFriendsListFragment fragment;
	SearchTextWatcher(MyFriendsListFragment fragment) {
		this.fragment = fragment;
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count,
		int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before,
		int count) {
		fragment.filterFriends(s.toString());
	}

	public void afterTextChanged(Editable editable) {
	}

}
