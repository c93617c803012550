/*
 * Sends a praise for the moment bound to the row when its praise button is tapped. The count shown
 * changes only after the server accepts it.
 */
package com.velnoria.health.adapter;

import android.view.View;

import com.velnoria.health.model.HealthRecord;

class PraiseClickListener implements View.OnClickListener {
	PraiseClickListener(final CircleMomentAdapter adapter,final HealthRecord moment) {
		this.adapter = adapter;
		this.moment = moment;
	}
	final CircleMomentAdapter adapter;
	private final HealthRecord moment;
	@Override
	public void onClick(View v) {
		adapter.praise(moment);
	}
}
