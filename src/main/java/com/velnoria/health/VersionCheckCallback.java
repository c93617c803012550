/*
 * Handles the reply to the upgrade request from PersonalMainFragment.checkUpdate. On retCode "0"
 * it reads the server's version number, APK path and release text into its fields and compares the
 * version with the fragment's currentVersionCode. A higher number opens an update dialog whose
 * confirm button downloads the APK; otherwise a newest-version toast is shown. retCode "1" shows
 * the server message, and other codes, parse errors and request failures show nothing.
 */
package com.velnoria.health;

import android.widget.Toast;

import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.view.CustomAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback implements RequestCallback {

	final PersonalMainFragment fragment;
	String retCode;
	String statuCode;
	String retMsg;
	/**
	 * Kept as a field so UpdateConfirmListener can read it when the dialog is confirmed later.
	 */
	String appUrl;
	String appContent;
	int versionNum;

	VersionCheckCallback(PersonalMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}// end func

	@Override
	public void onFinish() {
	}// end func

	@Override
	public void onSuccess(Object result) {
		String content = (String) result;
		try {
			JSONObject jsonObject = new JSONObject(content);
			this.retCode = jsonObject.getString("retCode");
			this.statuCode = jsonObject.getString("statuCode");
			this.retMsg = jsonObject.getString("retMsg");

			if ("0".equals(this.retCode)) {
				this.versionNum = jsonObject.getInt("versionNum");
				this.appUrl = jsonObject.getString("appURL");
				this.appContent = jsonObject.getString("appContent");
				
				// The test is strictly greater: with server 12 and installed 12 the toast is
				// shown, while server 13 opens the dialog.
				if(this.versionNum > this.fragment.currentVersionCode) {
					new CustomAlertDialog(this.fragment.context)
							.builder()
							.setTitle(
									this.fragment.context.getResources().getString(
											R.string.person_needupdate))
							.setNegativeButton(
									this.fragment.context.getResources().getString(R.string.update_no),
									new UpdateCancelListener(this))
							.setPositiveButton(
									this.fragment.context.getResources().getString(R.string.update_yes),
									new UpdateConfirmListener(this)).show();
				} else {
					CommonUtils.showToast(this.fragment.getActivity(), R.string.newest_version);
				}
			} else if ("1".equals(this.retCode)) {
				Toast.makeText(this.fragment.context, this.retMsg,
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}// end func

	@Override
	public void onFailure(String error) {
	}// end func
}// end class
