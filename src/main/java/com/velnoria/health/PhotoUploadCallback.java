/*
 * Handles the reply to one diary picture upload; each instance carries the picPaths position it
 * was created with. Only the callback for the last position ends the flow. It deletes the
 * temporary files listed in newPicPaths, closes the progress dialog, shows the server message and
 * finishes the activity.
 */
package com.velnoria.health;

import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.view.CustomProgressDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class PhotoUploadCallback implements RequestCallback {

	final NewDiaryActivity activity;
	private final int position;

	PhotoUploadCallback(NewDiaryActivity activity, int position) {
		this.activity = activity;
		this.position = position;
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
			// A success at an earlier position does nothing, so the progress dialog stays open.
			if ("0".equals(retCode)) {

				// Completion is keyed on position, not on a count of replies. With 3 pictures,
				// only the callback for position 2 closes the screen, in whatever order the
				// replies arrive.
				if (this.position == this.activity.picPaths.size() - 1) {
					// 删除临时照片
					if (this.activity.newPicPaths.size() > 0) {
						for (int i = 0; i < this.activity.newPicPaths.size(); i++) {
							File file = new File(this.activity.newPicPaths.get(i));
							if (file.exists()) {
								// The delete result is not checked, and files that are already
								// gone are skipped.
								file.delete();
							}
						}
					}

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
			// Non-JSON errors show the network toast without closing the progress dialog.
			e.printStackTrace();
			CommonUtils.showToast(this.activity, R.string.network_exception);
		}
	}// end func

	@Override
	public void onFailure(String error) {
		CustomProgressDialog.stopProgressDialog();
	}// end func
}// end class
