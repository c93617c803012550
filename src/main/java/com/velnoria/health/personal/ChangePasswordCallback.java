/*
 * Handles the server reply to a password change for ChangePasswordActivity. Success (retCode "0")
 * writes the activity's confirmPassword under "userPassword" in the "saveUserMes" preferences,
 * shows a fixed confirmation and closes the screen. Any other code shows a fixed failure message
 * and keeps the screen open.
 */
package com.velnoria.health.personal;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordCallback implements RequestCallback {
	final ChangePasswordActivity activity;
	/**
	 * Holds retMsg from the last reply, although the toasts in onSuccess use fixed strings instead
	 * of it.
	 */
	String errorMessage;

	ChangePasswordCallback(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(Object successObject) {
		String result;
		result = (String) successObject;
		JSONObject jsonObject;
		String code;
		try {
			jsonObject = new JSONObject(result);
			code = jsonObject.getString("retCode");
			// Unlike the sibling callbacks, this one does not read statuCode, so only retCode and
			// retMsg must be present.
			errorMessage = jsonObject.getString("retMsg");
			if ("0".equals(code)) {
				SharedPreferences info = activity.getSharedPreferences(
						"saveUserMes", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = info.edit();
				editor.putString("userPassword", activity.confirmPassword);
				editor.commit();
				Toast.makeText(activity,
						R.string.userinfo_changepassword_ok,
						Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity,
						R.string._userinfo_changepassword_password_nook,
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showToast(activity.getApplicationContext(),
					R.string.network_exception);
		}
	}

	@Override
	public void onFailure(String errorMsg) {
	}

	@Override
	public void onFinish() {
	}
}
