/*
 * Applies the server's reply to a delete request made by deleteMoment. On retCode "0" it removes
 * the target from the adapter's moments (type 1) or from the given comments list (type 2) and
 * refreshes the list. Otherwise it shows retMsg as a toast.
 */
package com.velnoria.health.adapter;

import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.model.Department;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCallback implements RequestCallback {
	DeleteCallback(final CircleMomentAdapter adapter,final int type,final Object target,final ArrayList<Department> comments){
		this.adapter = adapter;
		this.type = type;
		this.target = target;
		this.comments = comments;
	}
	final CircleMomentAdapter adapter;
	private final Object target; 
	private final int type; 
	private final ArrayList<Department> comments; 
	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object result) {
		String jsonData = (String) result;
		try {
			JSONObject resp = new JSONObject(jsonData);

			// getString throws JSONException when a key is missing, so retCode, statuCode and
			// retMsg must all be present. If one is missing, the exception is printed and the list
			// stays unchanged.
			String code = resp.getString("retCode");
			String statuCode = resp.getString("statuCode");
			String msg = resp.getString("retMsg");
			if ("0".equals(code)) {
				switch (type) {
				case 1:
					adapter.moments.remove(target);
					adapter.notifyDataSetChanged();
					break;
				case 2:
					comments.remove(target);
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}

			}else{
				CommonUtils.showToastText(adapter.context, msg);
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

	/**
	 * A failed request leaves the list unchanged and shows no message.
	 */
	@Override
	public void onFailure(String error) {

	}
}
