/*
 * Handler callback that, on message 10068, attaches a new RecordAdapter for the records and
 * formats the two durations into the time labels.
 */
package com.velnoria.health.home;

import android.os.Handler;
import android.os.Message;

import com.velnoria.health.R;

/**
 * 
 * 消息处理
 *
 */
class RecordMessageHandler  implements Handler.Callback {
	
	final RecordActivity activity;

	RecordMessageHandler(RecordActivity recordActivity){
		activity = recordActivity;
	}
		
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case 10068:
			activity.recordList.setAdapter(activity.new RecordAdapter());
			activity.timeText.setText(String.format(activity.getResources().getString(R.string.medita_time),activity.latestDuration));
			activity.allTimeText.setText(String.format(activity.getResources().getString(R.string.medite_alltime),activity.totalDuration));
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
