/*
 * Handles the server's reply to a diary delete: it shows the server's message and closes the
 * detail screen when retCode is "0".
 */
package com.velnoria.health;

import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of delDiary: on success the detail screen closes, and the list reloads on resume.
 */
class DiaryDeleteCallback implements RequestCallback {
	final DiaryDetailActivity activity;

	DiaryDeleteCallback(DiaryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object result) {
		try {
			JSONObject json = new JSONObject((String) result);
			// retMsg is shown on success and on failure alike; a reply without it throws, and the
			// generic failure toast shows instead.
			CommonUtils.showToastText(activity, json.getString("retMsg"));
			// retCode is compared as a string, so a numeric 0 in the JSON still matches, because
			// getString coerces it.
			if ("0".equals(json.getString("retCode"))) {
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			CommonUtils.showToast(activity, R.string.failure_operation);
		}
	}

	/**
	 * A transport failure shows nothing and leaves the screen open.
	 */
	@Override
	public void onFailure(String content) {
	}

	@Override
	public void onFinish() {
	}
}
