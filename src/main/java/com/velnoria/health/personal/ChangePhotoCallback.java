/*
 * Handles the server reply to an avatar upload for ChangePhotoActivity. On retCode "0" it saves
 * the returned iconUrl under "userIcon" in the "saveUserMes" preferences and closes the screen.
 * retMsg is toasted whether or not the upload succeeded.
 */
package com.velnoria.health.personal;

import android.app.Activity;
import android.content.SharedPreferences;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePhotoCallback implements RequestCallback {
	final ChangePhotoActivity activity;

	ChangePhotoCallback(ChangePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(Object successObject) {
		String result;
		String retCode, errorMessage;
		JSONObject jsonObject;
		String iconUrl;
		result = (String) successObject;
		try {
			jsonObject = new JSONObject(result);
			retCode = jsonObject.getString("retCode");
			jsonObject.getString("statuCode");
			errorMessage = jsonObject.getString("retMsg");
			if ("0".equals(retCode)) {
				// iconUrl is read only on success, so a failure reply need not carry it. A success
				// reply without it throws before anything is saved or the screen closes.
				iconUrl = jsonObject.getString("iconUrl");
				SharedPreferences info = activity.getSharedPreferences(
						"saveUserMes", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = info.edit();
				editor.putString("userIcon", iconUrl);
				editor.commit();
				activity.finish();
			}
			CommonUtils.showToastText(activity.getApplicationContext(), errorMessage);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showToast(activity.getApplicationContext(),
					R.string.network_exception);
		}
	}

	@Override
	public void onFailure(String errorMsg) {
	}

	@Override
	public void onFinish() {

	}

}
