/*
 * Handles the reply to a meditation request from MeditationActivity. On both success and failure
 * it resets the activity's points field to 0. On success it also parses the JSON reply and shows
 * retMsg as a toast when retCode is not "0".
 */
package com.velnoria.health.home;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MeditationRequestCallback implements RequestCallback {

	final MeditationActivity activity;

	MeditationRequestCallback(MeditationActivity meditationActivity) {
		activity = meditationActivity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(Object result) {
		// Points are cleared before parsing, so the reset still happens when the body is
		// malformed.
		activity.points = 0;
		String strResult = (String) result;
		try {
			JSONObject jobj = new JSONObject(strResult);
			String retCode = jobj.getString("retCode");
			jobj.getString("statuCode");
			String retMsg = jobj.getString("retMsg");
			if (!"0".equals(retCode)) {
				CommonUtils.showToastText(activity, retMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showToast(activity, R.string.network_exception);
		}
	}

	@Override
	public void onFailure(String strError) {
		// A failed request clears points the same way a successful one does.
		activity.points = 0;
	}

}
