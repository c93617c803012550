/*
 * Parses a server reply into the add-friend fragment's friends list and pushes that list to
 * friendAdapter. The progress dialog from onStart is stopped as soon as a reply arrives, and a
 * non-zero retCode shows retMsg as a toast.
 */
package com.velnoria.health.personal;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.model.Friend;
import com.velnoria.health.view.CustomProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddFriendListCallback implements RequestCallback {
	final AddFriendFragment fragment;

	AddFriendListCallback(AddFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		CustomProgressDialog.startProgressDialog(fragment.activity,
				fragment.activity.getString(R.string.loading_being));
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
			// The statuCode value is discarded, but getString throws JSONException when the key is
			// missing, so the reply must carry it.
			jsonObject.getString("statuCode");
			errorMessage = jsonObject.getString("retMsg");
			if ("0".equals(retCode)) {
				JSONArray dataArray = jsonObject.getJSONArray("data");
				// Clearing first means the list holds only this reply's entries. With an empty
				// data array the list ends up empty and setMembers is never called.
				fragment.friends.clear();
				for (int i = 0; i < dataArray.length(); i++) {
					jsonObject = dataArray.getJSONObject(i);
					Friend friend = new Friend();
					String name = jsonObject.getString("fUserNickName");
					String id = jsonObject.getString("fUserID");
					String head = jsonObject.getString("fUserIconUrl");
					String address = jsonObject.getString("fUserLocation");
					int gender = jsonObject.getInt("gender");
					friend.setName(name);
					friend.setJid(id);
					friend.setIcon(head);
					friend.setLocation(address);

					friend.setGender(gender);
					fragment.friends.add(friend);
					// setMembers runs once per entry, each time with the whole list built so far.
					// For three entries it is called with one, then two, then three friends.
					fragment.friendAdapter.setMembers(fragment.friends);
				}
			} else {
				CommonUtils.showToastText(fragment.activity, errorMessage);
			}
		} catch (JSONException e) {
			// A malformed reply is only printed here and no toast is shown, unlike the generic
			// exception below.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showToast(fragment.activity,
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
