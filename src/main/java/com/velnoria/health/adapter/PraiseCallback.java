/*
 * Handles the server's reply to a praise request. On retCode "0" it posts the moment to the
 * adapter's handler with what 100, which raises and redraws the count. Otherwise it shows retMsg
 * in a short toast.
 */
package com.velnoria.health.adapter;

import android.os.Message;
import android.widget.Toast;

import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.model.HealthRecord;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseCallback implements RequestCallback {
	PraiseCallback(final CircleMomentAdapter adapter,final HealthRecord moment) {
		this.adapter = adapter;
		this.moment = moment;
	}
	final CircleMomentAdapter adapter;
	private final HealthRecord moment;

	@Override
	public void onSuccess(Object result) {
		// 获得返回值，更新Moment
		String jsonData = (String) result;

		try {
			// A missing retCode, statuCode or retMsg key throws JSONException, which is printed,
			// and the count stays as it was.
			JSONObject resp = new JSONObject(jsonData);

			String code = resp.getString("retCode");
			String statuCode = resp.getString("statuCode");
			String msg = resp.getString("retMsg");
			if ("0".equals(code)) {
				// Sending through the handler makes the count change run on the handler's thread.
				Message message = new Message();
				message.obj = moment;
				message.what = 100;
				adapter.handler.sendMessage(message);
			} else {
				Toast.makeText(adapter.context, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onFailure(String error) {

	}
}
