/*
 * Shows a progress dialog while the sport item list loads and turns the JSON reply into list
 * items. With retCode "0", each entry of data adds one item through the fragment's addItem, built
 * from its itemID, itemName, itemInfo and itemStatu fields. The adapter is then given the
 * fragment's items. Any other code shows retMsg as a toast.
 */
package com.velnoria.health.healthlife;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.view.CustomProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SportFitnessLoadCallback implements RequestCallback {
	String message;
	final SportFitnessFragment fragment;

	SportFitnessLoadCallback(SportFitnessFragment fragment) {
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
		// The dialog stops first, so it closes even when parsing fails.
		CustomProgressDialog.stopProgressDialog();
		String result = (String) resultObj;
		try {
			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.getString("retCode");
			message = jsonObject.getString("retMsg");
			if ("0".equals(code)) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = jsonArray.getJSONObject(i);
					// A missing key throws JSONException. Items added before it are kept, but
					// setItems is not called.
					String itemId = jsonItem.getString("itemID");
					String itemName = jsonItem.getString("itemName");
					String itemInfo = jsonItem.getString("itemInfo");
					String itemStatus = jsonItem.getString("itemStatu");
					fragment.addItem(itemId, itemName, itemInfo, itemStatus);
				}
				fragment.adapter.setItems(fragment.items);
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
