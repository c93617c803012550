/*
 * Handles the reply to publishing a post: onStart shows a loading dialog, and onSuccess closes it
 * and shows the server's retMsg in either outcome. When retCode is "0", it also calls back() on
 * the host CircleChatActivity.
 */
package com.velnoria.health.home;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.view.CustomProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 帖子发表回调
 *
 */
class CirclePostSendCallback implements RequestCallback  {

	final CirclePostSendFragment fragment;
	
	CirclePostSendCallback(CirclePostSendFragment circlePostSendFragment){
		fragment = circlePostSendFragment;
	}
	
	@Override
	public void onStart() {
		CustomProgressDialog.startProgressDialog(fragment.activity, fragment.activity.getString(R.string.loading_being));
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onSuccess(Object data) {
		CustomProgressDialog.stopProgressDialog();

		String value = (String) data;
		try {
			JSONObject json = new JSONObject(value);
			
			String retCode = json.getString("retCode");
			json.getString("statuCode");
			String retMsg = json.getString("retMsg");

			// Success and failure both toast retMsg; only success navigates back, so the form
			// stays open after a rejected post.
			if ("0".equals(retCode)) {
				
				CommonUtils.showToastText(fragment.activity, retMsg);
				((CircleChatActivity)fragment.activity).back();
			}else{
				CommonUtils.showToastText(fragment.activity, retMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			// Only non-JSON runtime errors show the network-exception toast; malformed JSON is
			// only logged.
			e.printStackTrace();
			CommonUtils.showToast(fragment.activity, R.string.network_exception);
		}
	}

	@Override
	public void onFailure(String error) {
		
	}

}
