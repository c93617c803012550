/*
 * Handles the reply to the food list request for a FoodHealthFragment, following the same dialog
 * and retCode flow as the common list callback. Each data entry's itemID, itemName, itemInfo and
 * itemStatu go to addFood, and the fragment's foodList is then set on its adapter. A nonzero
 * retCode shows retMsg as a toast.
 */
package com.velnoria.health.healthlife;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.view.CustomProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FoodListCallback implements RequestCallback{
	/**
	 * Holds retMsg from the latest reply, stored even when retCode is "0".
	 */
	String errorMessage;
	final FoodHealthFragment fragment;
	
	FoodListCallback(FoodHealthFragment foodHealthFragment) {
		fragment = foodHealthFragment;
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
		// The reply must be a JSON string. A JSONException is only printed: foods added before the
		// failing entry remain in foodList, but the adapter is not given the list.
		String dataStr = (String)t;
		try {
			json = new JSONObject(dataStr);
			String retCode = json.getString("retCode");
			errorMessage = json.getString("retMsg");
			if ("0".equals(retCode)) {//成功
				JSONArray dataArray = json.getJSONArray("data");
				for(int i = 0 ; i < dataArray.length(); i++){
					JSONObject value = dataArray.getJSONObject(i);
					String itemId = value.getString("itemID");
					String itemName = value.getString("itemName");
					String itemInfo = value.getString("itemInfo");
					String itemStatus = value.getString("itemStatu");
					fragment.addFood(itemId, itemName, itemInfo, itemStatus);
				}
				fragment.adapter.setItems(fragment.foodList);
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
