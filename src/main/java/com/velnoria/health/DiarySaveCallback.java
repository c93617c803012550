/*
 * Receives the server reply after a new diary entry is saved. On retCode "0" it stores the
 * returned diaryID on the activity. If pictures were chosen it then hands off to uploadAllPics;
 * with no pictures it closes the progress dialog, shows the server message and finishes the
 * activity. Any other code closes the dialog and shows the message but keeps the screen open so
 * the user can retry.
 */
package com.velnoria.health;

import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.view.CustomProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

class DiarySaveCallback implements RequestCallback {

	final NewDiaryActivity activity;

	DiarySaveCallback(NewDiaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		CustomProgressDialog
				.startProgressDialog(this.activity, this.activity.getString(R.string.submit_being));
	}// end func

	@Override
	public void onFinish() {
	}// end func

	@Override
	public void onSuccess(Object result) {
		String content = (String) result;
		try {
			JSONObject jsonObject = new JSONObject(content);
			String retCode = jsonObject.getString("retCode");
			String statuCode = jsonObject.getString("statuCode");
			String retMsg = jsonObject.getString("retMsg");
			if ("0".equals(retCode)) {
				// Stored on the activity before uploadAllPics runs, so the upload step sees this
				// diary's ID.
				this.activity.diaryId = jsonObject.getString("diaryID");

				// On this branch the progress dialog stays open; the last PhotoUploadCallback
				// closes it.
				if (this.activity.picPaths.size() > 0) {
					this.activity.uploadAllPics();
				} else {
					// 只保存了文字记录，无需图片，保存完毕，关闭活动
					CustomProgressDialog.stopProgressDialog();
					CommonUtils.showToastText(this.activity, retMsg);
					this.activity.finish();
				}
			} else {
				CustomProgressDialog.stopProgressDialog();
				CommonUtils.showToastText(this.activity, retMsg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			CustomProgressDialog.stopProgressDialog();
			CommonUtils.showToast(this.activity, R.string.network_exception);
		} catch (Exception e) {
			// Other exceptions, such as a failed cast of the result, show the network toast but
			// leave the progress dialog open.
			e.printStackTrace();
			CommonUtils.showToast(this.activity, R.string.network_exception);
		}
	}// end func

	@Override
	public void onFailure(String error) {
		// A request failure only hides the progress dialog; no message is shown.
		CustomProgressDialog.stopProgressDialog();
	}// end func
}// end class
