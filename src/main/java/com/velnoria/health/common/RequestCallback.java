/*
 * Callbacks RequestServer fires around a SOAP request: start, success with the result string, and
 * failure.
 */
package com.velnoria.health.common;

public interface RequestCallback {
	public void onSuccess(Object result);

	public void onStart();

	public void onFailure(String content);

	public void onFinish();
}
