/*
 * Waits for the "contactAdded" broadcast registered by NoticeAdapter.ButtonClickListener, then
 * sends the accept request to the server through the adapter with the listener's notice and row
 * holder.
 */
package com.velnoria.health.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AcceptReceiver extends BroadcastReceiver {

	final NoticeAdapter.ButtonClickListener clickListener;
	
	AcceptReceiver(NoticeAdapter.ButtonClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("contactAdded")) {
			clickListener.adapter.acceptRequest(clickListener.adapter.userId, clickListener.notice, clickListener.holder);
		}
							
	}
}
