/*
 * A click listener whose onClick does nothing; setting it on a view makes the view clickable while
 * its taps trigger no action.
 */
package com.velnoria.health.home;

import android.view.View;

/**
 * 空点击事件
 *
 */
class DaySignEmptyClickListener implements View.OnClickListener {
	
	final DaySignFragment fragment;

	DaySignEmptyClickListener(DaySignFragment daySignFragment) {
		this.fragment = daySignFragment;
	}

	@Override
	public void onClick(View v) {
		
	}

}
