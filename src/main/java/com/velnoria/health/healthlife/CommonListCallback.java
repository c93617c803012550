/*
 * Handles the reply to a list request made for a HealthLifeCommonListFragment. A loading dialog
 * opens when the request starts and closes on success or failure. On success, each entry of the
 * reply's data array goes to the fragment as a title, summary and url row, and the fragment's
 * items are then handed to its adapter. When retCode is not "0", retMsg is shown as a toast
 * instead.
 */
package com.velnoria.health.healthlife;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.view.CustomProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommonListCallback implements RequestCallback {
	/**
	 * Holds retMsg from the latest reply, stored even when retCode is "0".
	 */
	String errorMessage;
	final HealthLifeCommonListFragment fragment;
	
	CommonListCallback(HealthLifeCommonListFragment healthlifeCommonListFragment) {
		fragment = healthlifeCommonListFragment;
	}

	@Override
	public void onStart() {
		CustomProgressDialog.startProgressDialog(fragment.activity, fragment.getString(R.string.healthlife_loading));
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(Object t) {
		CustomProgressDialog.stopProgressDialog();
		JSONObject json = null;
		// The reply must be a JSON string. A missing key throws JSONException, which is only
		// printed: rows added before the bad entry stay in the fragment, but setRecords is not
		// reached, so the adapter is not refreshed.
		String dataStr = (String)t;
		try {
			json = new JSONObject(dataStr);
			String retCode = json.getString("retCode");
			errorMessage = json.getString("retMsg");
			if ("0".equals(retCode)) {//成功
				JSONArray dataArray = json.getJSONArray("data");
				for(int i = 0 ; i < dataArray.length(); i++){
					JSONObject value = dataArray.getJSONObject(i);
					String title = value.getString("title");
					String summary = value.getString("summary");
					String url = value.getString("url");
					fragment.addItem(title, summary, url);
				}
				fragment.adapter.setRecords(fragment.items);
			} else {
				CommonUtils.showToastText(fragment.activity, errorMessage);
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(String errorStr) {
		CustomProgressDialog.stopProgressDialog();
	}

}
