/*
 * Handles the server reply to a nickname change for ChangeNameActivity. On retCode "0" it stores
 * the activity's newName under "nickName" in the "saveUserMes" preferences and closes the screen.
 * In every reply that parses, it then toasts retMsg.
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

class ChangeNameCallback implements RequestCallback {
	final ChangeNameActivity activity;

	ChangeNameCallback(ChangeNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(Object successObject) {
		String result;
		String code, msg;
		result = (String) successObject;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			code = jsonObject.getString("retCode");
			// Only checks that statuCode exists. A missing key throws JSONException, which is
			// printed, and nothing is shown to the user.
			jsonObject.getString("statuCode");
			msg = jsonObject.getString("retMsg");
			if ("0".equals(code)) {
				SharedPreferences info = activity.getSharedPreferences(
						"saveUserMes", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = info.edit();
				editor.putString("nickName", activity.newName);
				// commit writes synchronously, so the stored nickName is in place before finish()
				// is called.
				editor.commit();
				activity.finish();
			}
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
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
