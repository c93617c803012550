/*
 * Converts the picked hour text to seconds in pickedHour; for example, "2" gives 7200, and
 * non-numeric text throws NumberFormatException.
 */
package com.velnoria.health.home;

import com.velnoria.health.view.PickerView;

/**
 * 小时
 *
 */
class MeditationHourPickListener implements PickerView.onSelectListener {
	
	final MeditationActivity activity;

	MeditationHourPickListener(MeditationActivity meditationActivity){
		activity = meditationActivity;
	}

	@Override
	public void onSelect(String text) {
		activity.pickedHour = Integer.parseInt(text) * 60 * 60;
	}

}
