/*
 * Parses one page of city-friend results for CityFriendFragment and tells its handler which step
 * finished, based on refreshMode. Each entry is handed to addFriend. Mode 0 then posts
 * MSG_UPDATE_LIST, mode 1 posts MSG_LOAD_MORE_END and mode 2 posts MSG_SHOW_RESULT, and
 * CityFriendHandler turns each of these into list updates.
 */
package com.velnoria.health.personal;

import android.os.Message;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.PullToRefreshLayout;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.view.CustomProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CityFriendLoadCallback implements RequestCallback {
	final CityFriendFragment fragment;

	CityFriendLoadCallback(CityFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		// Only mode 2 shows a progress dialog. Modes 0 and 1 are closed through
		// currentRefreshLayout instead, as onFailure shows.
		if (fragment.refreshMode == 2) {
			CustomProgressDialog.startProgressDialog(fragment.activity,
					fragment.activity.getString(R.string.loading_being));
		}
	}

	@Override
	public void onSuccess(Object successObject) {
		// The dialog is stopped for every mode, so this call also runs when no dialog was started.
		CustomProgressDialog.stopProgressDialog();
		String result;
		result = (String) successObject;
		String retCode, errorMessage;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			retCode = jsonObject.getString("retCode");
			jsonObject.getString("statuCode");
			errorMessage = jsonObject.getString("retMsg");
			// totalNum is stored before retCode is checked, and CityFriendHandler later parses it
			// as an integer. A reply without it throws JSONException, so no error toast appears.
			fragment.totalNum = jsonObject.getString("totalNum");
			if ("0".equals(retCode)) {
				JSONArray dataArray = jsonObject.getJSONArray("data");
				// pendingFriends is emptied before this page's addFriend calls. CityFriendHandler
				// later copies pendingFriends into friends.
				fragment.pendingFriends.clear();
				for (int i = 0; i < dataArray.length(); i++) {
					jsonObject = dataArray.getJSONObject(i);
					String name = jsonObject.getString("fUserNickName");
					String id = jsonObject.getString("fUserID");
					String head = jsonObject.getString("fUserIconUrl");
					String address = jsonObject.getString("fUserLocation");
					int gender = jsonObject.getInt("gender");

					fragment.addFriend(name, id, head, address, gender);
				}
				// Exactly one message is posted per successful reply in modes 0 to 2. Any other
				// mode posts nothing, and the list stays as it was.
				if (fragment.refreshMode == 0) {
					Message msg = fragment.handler.obtainMessage();
					msg.what = CityFriendFragment.MSG_UPDATE_LIST;
					fragment.handler.sendMessage(msg);
				}

				if (fragment.refreshMode == 1) {
					Message msg = fragment.handler.obtainMessage();
					msg.what = CityFriendFragment.MSG_LOAD_MORE_END;
					fragment.handler.sendMessage(msg);
				}

				if (fragment.refreshMode == 2) {
					Message msg = fragment.handler.obtainMessage();
					msg.what = CityFriendFragment.MSG_SHOW_RESULT;
					fragment.handler.sendMessage(msg);
				}
			} else {
				CommonUtils.showToastText(fragment.activity, errorMessage);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showToast(fragment.activity,
					R.string.network_exception);
		}
	}

	@Override
	public void onFailure(String errorMsg) {
		// A failed request closes the matching half of the refresh layout with RESULT_FAIL. Mode 2
		// is not handled here.
		if (fragment.refreshMode == 0) {
			fragment.currentRefreshLayout.finishRefresh(PullToRefreshLayout.RESULT_FAIL);
		} else if (fragment.refreshMode == 1) {
			fragment.currentRefreshLayout.finishLoad(PullToRefreshLayout.RESULT_FAIL);
		}
	}

	@Override
	public void onFinish() {

	}
}
