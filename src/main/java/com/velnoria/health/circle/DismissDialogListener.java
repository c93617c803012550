/*
 * Closes the dialog whose button was pressed, whatever button it was; the stored activity is kept
 * but never read here.
 */
package com.velnoria.health.circle;

import android.content.DialogInterface;

/**
 * Defines the listener on dismiss operation.
 */
class DismissDialogListener implements DialogInterface.OnClickListener{
	final SendStatusActivity activity;
	
	DismissDialogListener(SendStatusActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
