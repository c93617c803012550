/*
 * Handles the reply to updateHealthPlan. A retCode of "0" posts a message with what 32 and the
 * plan as obj to the adapter's handler; any other code shows a toast. Start, finish and failure do
 * nothing, so a failed request gives no feedback.
 */
package com.velnoria.health.adapter;

import android.os.Message;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.model.BusinessCard;

import org.json.JSONException;
import org.json.JSONObject;

class UpdatePlanCallback implements RequestCallback {

	private final BusinessCard plan;
	final PlanStateClickListener listener;
	String retMsg;

	UpdatePlanCallback(PlanStateClickListener listener, BusinessCard plan) {
		this.listener = listener;
		this.plan = plan;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(Object object) {
		JSONObject result;
		try {
			result = new JSONObject((String)object);
			// A reply lacking retCode or retMsg throws JSONException, which is only logged.
			String retCode = result.getString("retCode");		
			retMsg = result.getString("retMsg");
			if("0".equals(retCode)) {						
				// Tell the screen that the plan item state changed
				Message msg = new Message();
				msg.what = 32;
				msg.obj = plan;
				listener.adapter.handler.sendMessage(msg);
			} else 
				CommonUtils.showToast(listener.adapter.context, R.string.update_healthplan_finish);
		} catch (JSONException e) {			
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String error) {

	}

}
