/*
 * Reads the reply to a circle update: when retCode is "0" the fragment's handler gets message 102;
 * otherwise the server's retMsg shows as a toast on the fragment's activity.
 */
package com.velnoria.health.circle;

import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines operations without any information returned from server.
 */
class UpdateReadNumCallback implements RequestCallback {

	final CircleMainFragment fragment;
	
	UpdateReadNumCallback(CircleMainFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onSuccess(Object o) {
		String result=(String)o;
		
		try {
			JSONObject object = new JSONObject(result);
			String code = object.getString("retCode");
			// A missing statuCode throws JSONException and ends processing silently.
			object.getString("statuCode");
			// retMsg is read before the code is checked, so a reply without it throws even when it
			// reports success.
			String msg = object.getString("retMsg");
			// With "0", an empty message 102 goes to the handler. Any other code shows the
			// server's retMsg as a toast.
			if("0".equals(code)){
				fragment.handler.sendEmptyMessage(102);
			}else{
				CommonUtils.showToastText(fragment.activity, msg);
			}
		} catch (JSONException e) {
			// Parse errors and transport failures are both silent; the fragment gets neither a
			// message nor a toast.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String response) {
		
	}
}
