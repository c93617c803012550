/*
 * Adapts RequestCallback for callers that want a success object or an int error code.
 */
package com.velnoria.health.common;

/**
 * Reply callback of the diary editor's calls: RequestServer's success string goes to
 * onNetworkRequestSuccessful; a transport failure to onNetworkRequestError with NETWORK_ERROR.
 */
public abstract class NetworkRequestCallBack implements RequestCallback {
	public static final int NETWORK_ERROR = -1;

	public abstract void onNetworkRequestSuccessful(Object result);

	public abstract void onNetworkRequestError(int errorCode);

	@Override
	public void onSuccess(Object result) {
		// The result is passed on uncast, whatever its type.
		onNetworkRequestSuccessful(result);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(String content) {
		// The failure text is dropped, so every transport failure reports the same code, -1.
		onNetworkRequestError(NETWORK_ERROR);
	}

	@Override
	public void onFinish() {
	}
}
