/*
 * Converts the picked minute text to seconds in pickedSecond; for example, "15" gives 900, and
 * non-numeric text throws NumberFormatException.
 */
package com.velnoria.health.home;

import com.velnoria.health.view.PickerView;

/**
 * 分钟
 * 
 *
 */
class MeditationMinutePickListener implements PickerView.onSelectListener {
	
	final MeditationActivity activity;

	MeditationMinutePickListener(MeditationActivity meditationActivity){
		activity = meditationActivity;
	}

	@Override
	public void onSelect(String text) {
		activity.pickedSecond = Integer.parseInt(text) * 60;
	}

}
