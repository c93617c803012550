/*
 * Handles the choice in the diary picture dialog. Item 0 opens the gallery, and item 1 starts the
 * camera for the slot index given at construction.
 */
package com.velnoria.health;

import android.content.DialogInterface;

class DiaryOptionListener implements DialogInterface.OnClickListener {

	final NewDiaryActivity activity;
	private final int index;

	DiaryOptionListener(NewDiaryActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other item index is ignored.
		switch (which) {
		case 0:
			this.activity.pickFromGallery();
			break;
		case 1:
			this.activity.captureFromCamera(this.index);
			break;
		}
	}// end func
}// end class
