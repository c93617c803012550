/*
 * Handles the reply to an address change: it shows the server's message and, when retCode is "0",
 * stores the new address in the activity's prefs editor and closes the screen.
 */
package com.velnoria.health;

import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of modifyUserInfo with a new address: on success the region is saved as prefs "city",
 * which the user info screen shows, and the screen closes.
 */
class ModifyAddressCallback implements RequestCallback {
	final ChangeAddressActivity activity;
	/**
	 * The address sent with the request; this value is what gets saved, and nothing from the reply
	 * is.
	 */
	private final String address;

	ModifyAddressCallback(ChangeAddressActivity activity, String address) {
		this.activity = activity;
		this.address = address;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object result) {
		try {
			JSONObject json = new JSONObject((String) result);
			CommonUtils.showToastText(activity, json.getString("retMsg"));
			if ("0".equals(json.getString("retCode"))) {
				activity.editor.putString("city", address);
				// commit writes synchronously before finish runs, so the next screen to read prefs
				// sees the new city.
				activity.editor.commit();
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			CommonUtils.showToast(activity, R.string.failure_operation);
		}
	}

	/**
	 * A transport failure leaves the saved city and the screen unchanged.
	 */
	@Override
	public void onFailure(String content) {
	}

	@Override
	public void onFinish() {
	}
}
