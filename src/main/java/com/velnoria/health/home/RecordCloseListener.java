/*
 * Closes the record screen: any click on the attached view finishes RecordActivity.
 */
package com.velnoria.health.home;

import android.view.View;

/**
 * 点击关闭页面
 *
 */
class RecordCloseListener implements View.OnClickListener  {
	
	final RecordActivity activity;
	
	RecordCloseListener(RecordActivity recordActivity) {
		activity = recordActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
