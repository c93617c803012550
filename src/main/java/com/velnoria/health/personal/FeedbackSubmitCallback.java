/*
 * Handles the first step of sending feedback: onStart shows a submitting dialog, and a successful
 * reply stores feedbackID on the activity. If pictures were chosen, uploadPictures continues the
 * flow and the dialog stays up for the upload callbacks. Otherwise the dialog is stopped, retMsg
 * is toasted and the screen is closed.
 */
package com.velnoria.health.personal;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.view.CustomProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackSubmitCallback implements RequestCallback {
	final UserFeedbackActivity activity;

	FeedbackSubmitCallback(UserFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		CustomProgressDialog.startProgressDialog(activity,
				activity.getString(R.string.submit_being));
	}

	@Override
	public void onSuccess(Object successObject) {
		String result;
		result = (String) successObject;
		String retCode, errorMessage;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			retCode = jsonObject.getString("retCode");
			jsonObject.getString("statuCode");
			errorMessage = jsonObject.getString("retMsg");
			if ("0".equals(retCode)) {
				// feedbackId is set before uploadPictures is called, so it is available to that
				// step.
				activity.feedbackId = jsonObject.getString("feedbackID");
				if (activity.picturePaths.size() > 0) {
					activity.uploadPictures();
				} else {
					CustomProgressDialog.stopProgressDialog();
					CommonUtils.showToastText(activity, errorMessage);
					activity.finish();
				}
			} else {
				// A non-zero retCode stops the dialog and toasts retMsg, but leaves the screen
				// open.
				CustomProgressDialog.stopProgressDialog();
				CommonUtils.showToastText(activity, errorMessage);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showToast(activity, R.string.network_exception);
		}
	}

	@Override
	public void onFailure(String errorMsg) {
		CustomProgressDialog.stopProgressDialog();
	}

	@Override
	public void onFinish() {
	}
}
