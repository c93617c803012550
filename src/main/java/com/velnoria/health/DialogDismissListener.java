/*
 * Dialog button listener that dismisses its dialog whichever button is pressed and leaves the
 * activity's state alone.
 */
package com.velnoria.health;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final NewDiaryActivity activity;

	DialogDismissListener(NewDiaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}// end func
}// end class
