/*
 * Handles one friend-list request. It shows a loading dialog on start and stops it on success or
 * failure. On retCode "0" it walks the data array, passing each entry to the fragment's addFriend
 * and to the app-wide nickNames map, then hands fragment.friends to friendAdapter. Any other
 * retCode shows retMsg as a toast. nickNames is cleared before the loop, so after a full success
 * it holds only this response's friends.
 */
package com.velnoria.health.personal;

import com.velnoria.health.MainActivity;
import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.view.CustomProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the friend list response, adds each friend to the fragment and rebuilds the app's
 * nickNames as id to "name|iconUrl".
 */
class MyFriendsListCallback implements RequestCallback {
    
    /**
     * retMsg of the most recently parsed response.
     */
    String message;
    
    final MyFriendsListFragment fragment;
    
    MyFriendsListCallback(MyFriendsListFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onStart() {
        CustomProgressDialog.startProgressDialog(fragment.activity, fragment.getString(R.string.healthlife_loading));
    }
    
    @Override
    public void onFinish() {}
    
    @Override
    public void onSuccess(Object obj) {
        CustomProgressDialog.stopProgressDialog();
        String json = (String) obj;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String retCode = jsonObject.getString("retCode");
            message = jsonObject.getString("retMsg");
            if ("0".equals(retCode)) {// 成功
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                ((MainActivity) fragment.activity).app.nickNames.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject friend = jsonArray.getJSONObject(i);
                    String name = friend.getString("fNickName");
                    String id = friend.getString("fUid");
                    String photoPath = friend.getString("fIconUrl");
                    String address = friend.getString("fLocation");
                    int gender = friend.getInt("gender");
                    // Each entry needs all five keys. A missing one throws JSONException, which is
                    // only logged below; entries added before it stay, and the adapter update is
                    // skipped.
                    fragment.addFriend(name, id, photoPath, address, gender);
                    // An empty fIconUrl is stored as a single space, so id "7", name "Ann" with no
                    // icon maps to "Ann| ".
                    String icon = " ";
                    if (photoPath.length() > 0) {
                        icon = photoPath;
                    }
                    ((MainActivity) fragment.activity).app.nickNames.put(id, name + "|" + icon);
                }
                fragment.friendAdapter.setMembers(fragment.friends);
                int numberOfGroups = fragment.friendAdapter.getGroupCount();
                // Collapsing and then expanding every group leaves all groups open after setMembers.
                for (int groupPosition = 0; groupPosition < numberOfGroups; groupPosition++) {
                    fragment.friendList.collapseGroup(groupPosition);
                    fragment.friendList.expandGroup(groupPosition);
                }
            } else {
                CommonUtils.showToastText(fragment.activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(fragment.activity, R.string.network_exception);
        }
    }
    
    @Override
    public void onFailure(String obj) {
        CustomProgressDialog.stopProgressDialog();
    }
    
}
