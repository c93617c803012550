/*
 * Shows a progress dialog around a gesture request and reads its JSON reply. A reply with retCode
 * "0" gives the url of the first data entry, which is stored as the fragment's detailPath before
 * message 100 is posted to the fragment's handler. Any other code shows retMsg as a toast.
 */
package com.velnoria.health.healthlife;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.view.CustomProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MeditationGestureLoadCallback implements RequestCallback {
	String message;
	final MeditationGestureFragment fragment;

	MeditationGestureLoadCallback(MeditationGestureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		CustomProgressDialog.startProgressDialog(fragment.activity,
				fragment.getString(R.string.healthlife_loading));
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(Object resultObj) {
		// The dialog closes before parsing starts, so it goes away even if the reply is malformed.
		CustomProgressDialog.stopProgressDialog();
		String result = (String) resultObj;
		try {
			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.getString("retCode");
			message = jsonObject.getString("retMsg");
			if ("0".equals(code)) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				// An empty data array makes getJSONObject(0) throw JSONException. The exception is
				// printed and detailPath is left unchanged.
				JSONObject jsonItem = jsonArray.getJSONObject(0);
				fragment.detailPath = jsonItem.getString("url");
				fragment.handler.sendEmptyMessage(100);
			} else
				CommonUtils.showToastText(fragment.activity, message);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String error) {
		CustomProgressDialog.stopProgressDialog();
	}
}
