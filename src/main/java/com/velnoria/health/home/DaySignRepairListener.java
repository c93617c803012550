/*
 * Sends a repair sign request, type "1", for the date given at construction, passing getSignDay's
 * value for that date.
 */
package com.velnoria.health.home;

import android.view.View;

class DaySignRepairListener implements View.OnClickListener {

	final DaySignFragment fragment;

	private final String dateText;

	DaySignRepairListener(DaySignFragment daySignFragment, String date) {
		fragment = daySignFragment;
		dateText = date;
	}

	@Override
	public void onClick(View v) {
		String sign = fragment.getSignDay(dateText);
		fragment.requestSign("1", dateText, sign);
	}

}
