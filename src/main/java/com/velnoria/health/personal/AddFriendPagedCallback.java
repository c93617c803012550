/*
 * Handles one page of add-friend results for AddFriendFragment, branching on its refreshMode. Each
 * parsed entry goes through addFriendItem, and then a message on the fragment's handler reports
 * which step finished: mode 0 posts MSG_REFRESH_END, mode 1 posts MSG_LOAD_MORE_END and mode 2
 * posts MSG_SEARCH_RESULT. On failure, modes 0 and 1 close pendingRefreshLayout with RESULT_FAIL.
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

class AddFriendPagedCallback implements RequestCallback {
	final AddFriendFragment fragment;

	AddFriendPagedCallback(AddFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		// Only mode 2 shows a blocking dialog. Modes 0 and 1 are ended through
		// pendingRefreshLayout instead, as onFailure shows.
		if (fragment.refreshMode == 2) {
			CustomProgressDialog.startProgressDialog(fragment.activity,
					fragment.activity.getString(R.string.loading_being));
		}
	}

	@Override
	public void onSuccess(Object successObject) {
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
			// totalNum is read before retCode is checked, so a reply without it raises
			// JSONException and no error toast appears.
			fragment.totalNum = jsonObject.getString("totalNum");
			if ("0".equals(retCode)) {
				JSONArray dataArray = jsonObject.getJSONArray("data");
				// pendingFriends is emptied before addFriendItem runs for this page's entries.
				fragment.pendingFriends.clear();
				for (int i = 0; i < dataArray.length(); i++) {
					jsonObject = dataArray.getJSONObject(i);
					String name = jsonObject.getString("fUserNickName");
					String id = jsonObject.getString("fUserID");
					String head = jsonObject.getString("fUserIconUrl");
					String address = jsonObject.getString("fUserLocation");
					// isFriend is passed on as the raw string, without parsing.
					String friend = jsonObject.getString("isFriend");
					int gender = jsonObject.getInt("gender");

					fragment.addFriendItem(name, id, head, address, friend, gender);
				}
				// The three checks are exclusive on refreshMode, and any other value posts no
				// message.
				if (fragment.refreshMode == 0) {
					Message msg = fragment.handler.obtainMessage();
					msg.what = AddFriendFragment.MSG_REFRESH_END;
					fragment.handler.sendMessage(msg);
				}

				if (fragment.refreshMode == 1) {
					Message msg = fragment.handler.obtainMessage();
					msg.what = AddFriendFragment.MSG_LOAD_MORE_END;
					fragment.handler.sendMessage(msg);
				}

				if (fragment.refreshMode == 2) {
					Message msg = fragment.handler.obtainMessage();
					msg.what = AddFriendFragment.MSG_SEARCH_RESULT;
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
		// Modes 0 and 1 close the matching half of the pull-to-refresh layout with RESULT_FAIL.
		// Other modes are left unchanged here.
		if (fragment.refreshMode == 0) {
			fragment.pendingRefreshLayout.finishRefresh(PullToRefreshLayout.RESULT_FAIL);
		} else if (fragment.refreshMode == 1) {
			fragment.pendingRefreshLayout.finishLoad(PullToRefreshLayout.RESULT_FAIL);
		}
	}

	@Override
	public void onFinish() {

	}

}
