/*
 * On a long press of a moment row, offers a delete dialog only when the moment's getReportId value
 * equals the adapter's userId. Confirming goes through DeleteMomentConfirmListener.
 */
package com.velnoria.health.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.velnoria.health.R;
import com.velnoria.health.model.HealthRecord;

class MomentLongClickListener implements View.OnLongClickListener {
	MomentLongClickListener(final CircleMomentAdapter adapter,final HealthRecord moment){
		this.adapter = adapter;
		this.moment = moment;
	}
	final CircleMomentAdapter adapter;
	private final HealthRecord moment;
	@Override
	public boolean onLongClick(View v) {
		if (moment.getReportId().equals(adapter.userId)) {
			new AlertDialog.Builder(adapter.context)
					.setTitle(R.string.delete_circle)
					.setPositiveButton(R.string.ok,
							new DeleteMomentConfirmListener(this,moment))
					.setNegativeButton(R.string.cancel, null).create().show();
		}
		// Returns false, so the long press is not consumed.
		return false;
	}
}
