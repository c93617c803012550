/*
 * Handles the adapter's praise messages. A message with what 100 carries a moment whose count is
 * raised by one and passed to updateMoment; any other message redraws the praise count of row
 * arg1.
 */
package com.velnoria.health.adapter;

import android.os.Handler;
import android.os.Message;

import com.velnoria.health.model.HealthRecord;

class MomentHandler extends Handler {
	MomentHandler(final CircleMomentAdapter adapter){
		this.adapter = adapter;
	}
	final CircleMomentAdapter adapter;
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			HealthRecord moment = (HealthRecord) msg.obj;
			// The count is a decimal string, so "4" becomes "5". A non-numeric value throws
			// NumberFormatException.
			moment.setDepartment(String.valueOf(Integer.valueOf(moment.getDepartment()) + 1));
			adapter.updateMoment(moment);
		} else {
			adapter.refreshPraiseCount(msg.arg1);
		}
	}
}
