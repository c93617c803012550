/*
 * Receives the reply for one feedback picture upload, identified by its index in picturePaths.
 * Only the callback for the last index finishes the flow. It deletes the files listed in
 * cameraPaths, stops the progress dialog, toasts retMsg and closes UserFeedbackActivity.
 */
package com.velnoria.health.personal;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.view.CustomProgressDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackImageUploadCallback implements RequestCallback {
	final UserFeedbackActivity activity;
	/**
	 * The index in picturePaths of the picture this callback reports on. With three pictures only
	 * index 2 ends the flow, so replies for earlier indexes change nothing visible.
	 */
	private final int position;

	FeedbackImageUploadCallback(UserFeedbackActivity activity, int i) {
		this.activity = activity;
		position = i;
	}

	@Override
	public void onStart() {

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
				if (position == activity.picturePaths.size() - 1) {
					// 删除拍摄的照片
					if (activity.cameraPaths.size() > 0) {
						for (int j = 0; j < activity.cameraPaths.size(); j++) {
							File file = new File(activity.cameraPaths
									.get(j));
							if (file.exists()) {
								file.delete();
							}
						}
					}
					CustomProgressDialog.stopProgressDialog();
					CommonUtils.showToastText(activity,
							errorMessage);
					activity.finish();
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showToast(activity,
					R.string.network_exception);

		}

	}

	@Override
	public void onFailure(String errorMsg) {
		// A failed upload at any index stops the dialog, and the activity stays open.
		CustomProgressDialog.stopProgressDialog();

	}

	@Override
	public void onFinish() {

	}
}
