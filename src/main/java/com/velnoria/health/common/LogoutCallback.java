/*
 * Chat-logout callback that runs the app's local forced logout on both success and error, so the
 * user is signed out even when chat logout fails; progress is ignored.
 */
package com.velnoria.health.common;

import com.hyphenate.EMCallBack;

class LogoutCallback implements EMCallBack {
	final YSApplication app;
	LogoutCallback(YSApplication application) {
		this.app = application;
	}
	@Override
	public void onSuccess() {
		app.forceLogout();
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onError(int code, String message) {
		app.forceLogout();
	}

}
