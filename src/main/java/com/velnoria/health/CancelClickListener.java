/*
 * Click listener for the logout dialog's negative button; its onClick body is empty.
 */
package com.velnoria.health;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final PersonalMainFragment fragment;

	CancelClickListener(PersonalMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

	}// end func
}// end class
