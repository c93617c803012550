/*
 * Adapts RequestCallback to two abstract methods, one for success and one for failure; start and
 * finish are ignored.
 */
package com.velnoria.health;

import com.velnoria.health.common.RequestCallback;

/**
 * Reply callback of the home screen's calls: RequestServer's success string goes to ResultStr,
 * its failure text to ResultErr.
 */
public abstract class ResultCallBack implements RequestCallback {
	public abstract void ResultStr(String resultStr);

	public abstract void ResultErr(String err);

	@Override
	public void onSuccess(Object result) {
		// The result must be a String; any other type throws ClassCastException here.
		ResultStr((String) result);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(String content) {
		ResultErr(content);
	}

	@Override
	public void onFinish() {
	}
}
