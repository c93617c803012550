/*
 * Writes success, or the failure's code and message, to the debug log under the ChatUtils tag.
 * Progress reports are dropped, and nothing else reacts to the outcome.
 */
package com.velnoria.health.utils;

import android.util.Log;

import com.hyphenate.EMCallBack;

/**
 * Outcome of the chat login started by ChatUtils.loginChat; it is only logged.
 */
class LoginCallback implements EMCallBack {
	@Override
	public void onSuccess() {
		Log.d("ChatUtils", "chat login succeeded");
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onError(int code, String message) {
		Log.d("ChatUtils", "chat login failed: " + code + " " + message);
	}
}
