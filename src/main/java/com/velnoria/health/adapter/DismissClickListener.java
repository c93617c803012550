/*
 * Closes the plan detail dialog built by PlanAdapter.showPlanDialog when its OK text is tapped.
 */
package com.velnoria.health.adapter;

import android.content.DialogInterface;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final PlanAdapter adapter;
	private final DialogInterface dialog;

	DismissClickListener(PlanAdapter adapter, DialogInterface dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();				
	}
}
