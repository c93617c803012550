/*
 * Handles the server reply to posting a status's text. onStart shows the progress dialog and sets
 * uploading. A reply with retCode "0" stores msgID, then either hands over to uploadImages when
 * picPaths has entries or closes the screen with result requestCode112. Any other code, a JSON
 * error or onFailure stops the dialog and clears uploading, so the post can be sent again.
 */
package com.velnoria.health.circle;

import com.velnoria.health.R;
import com.velnoria.health.common.AppConstants;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.view.CustomProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines operations after submit text information.
 */
class SendStatusCallback implements RequestCallback {
	final SendStatusActivity activity;
	
	SendStatusCallback(SendStatusActivity activity){
		this.activity = activity;
	}

	@Override
	public void onStart() {
		CustomProgressDialog.startProgressDialog(activity, activity.getString(R.string.submit_being));
		// Cleared again when the post fails; on success the screen finishes or the uploads follow.
		activity.uploading = true;
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onSuccess(Object o) {
		String result = (String)o;
		try {
			JSONObject object = new JSONObject(result);
			String retCode = object.getString("retCode");
			// The results are unused, but getString throws JSONException when a key is missing, so
			// a reply lacking any of these three keys goes to the failure path.
			object.getString("statuCode");
			object.getString("retMsg");
			
			if("0".equals(retCode)){
				// A missing msgID also throws and is treated as a failed send; the id is stored
				// before uploadImages runs.
				activity.msgId = object.getString("msgID");
				if(activity.picPaths.size() > 0){
					activity.uploadImages();
				}else{
					//No image is taken here.
					CustomProgressDialog.stopProgressDialog();
					activity.setResult(AppConstants.requestCode112);
					activity.finish();
				}
			}else{
				//submit failed.
				CustomProgressDialog.stopProgressDialog();
				activity.uploading = false;
				CommonUtils.showToast(activity, R.string.recordLife_send_failed);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			CustomProgressDialog.stopProgressDialog();
			activity.uploading = false;
			CommonUtils.showToast(activity, R.string.recordLife_send_failed);
		} catch (Exception e){
			e.printStackTrace();
			CommonUtils.showToast(activity, R.string.network_exception);
		}
		
	}

	@Override
	public void onFailure(String response) {
		// RequestServer shows the failure; sending may be tried again.
		CustomProgressDialog.stopProgressDialog();
		activity.uploading = false;
	}
}
