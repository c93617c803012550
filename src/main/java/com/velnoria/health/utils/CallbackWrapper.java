/*
 * Forwards each chat SDK callback to the wrapped one and drops it when none was given, so callers
 * may pass null.
 */
package com.velnoria.health.utils;

import com.hyphenate.EMCallBack;

class CallbackWrapper implements EMCallBack{
	private final EMCallBack callback;

	CallbackWrapper(EMCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess() {
		if (callback != null) {
			callback.onSuccess();
		}
	}

	@Override
	public void onError(int code, String error) {
		if (callback != null) {
			callback.onError(code, error);
		}
	}

	@Override
	public void onProgress(int progress, String status) {
		if (callback != null) {
			callback.onProgress(progress, status);
		}
	}
}
