/*
 * Handles the OK button of the delete-moment dialog by asking the adapter to delete the moment as
 * type 1. That type needs no comment list.
 */
package com.velnoria.health.adapter;

import android.content.DialogInterface;

import com.velnoria.health.model.HealthRecord;

class DeleteMomentConfirmListener implements DialogInterface.OnClickListener {
	DeleteMomentConfirmListener(final MomentLongClickListener owner,final HealthRecord moment){
		this.owner = owner;
		this.moment = moment;
	}
	final MomentLongClickListener owner;
	private final HealthRecord moment;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.adapter.deleteMoment(1, moment, null);
	}
}
