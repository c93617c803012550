/*
 * Reacts to the chat SDK dropping its connection: two specific error codes end the session through
 * the application, and any other code only logs a message that depends on whether a network is
 * present.
 */
package com.velnoria.health.common;

import android.util.Log;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.util.NetUtils;

class ConnectionListener implements EMConnectionListener {

	final YSApplication app;

	ConnectionListener(YSApplication app) {
		this.app = app;
	}

	@Override
	public void onDisconnected(int error) {
		// 207 and 206 are error codes reported by the chat SDK
		if (error == 207) {
			app.onLogout();
		} else if (error == 206) {
			app.logout();
		} else {
			if (NetUtils.hasNetwork(app))
				Log.e("YSApplication", "连接不到聊天服务器");
			else
				Log.e("YSApplication", "当前网络不可用，请检查网络设置");

		}

	}

	@Override
	public void onConnected() {
		
	}

}
