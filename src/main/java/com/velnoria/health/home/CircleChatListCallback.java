/*
 * Loads the chat group list: onStart shows a loading dialog, and onSuccess closes it and parses
 * the JSON reply. When retCode is "0", it turns each entry of data into a GroupInfo, appends it to
 * the fragment's groups, and then hands the list to the adapter. Any other retCode shows retMsg as
 * a toast.
 */
package com.velnoria.health.home;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.model.GroupInfo;
import com.velnoria.health.view.CustomProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 跟帖群列表回调
 *
 */
class CircleChatListCallback implements RequestCallback  {
	
	final CircleChatListFragment fragment;
	
	CircleChatListCallback(CircleChatListFragment circleChatListFragment){
		fragment = circleChatListFragment;
	}

	@Override
	public void onStart() {
		CustomProgressDialog.startProgressDialog(fragment.activity, fragment.activity.getString(R.string.loading_being));
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onSuccess(Object data) {
		CustomProgressDialog.stopProgressDialog();

		String value = (String) data;
		
		try {
			JSONObject json = new JSONObject(value);
			
			String retCode = json.getString("retCode");
			// The value is unused, but getString throws JSONException when the key is absent, so a
			// reply without statuCode is dropped with no toast.
			json.getString("statuCode");
			String retMsg = json.getString("retMsg");

			if ("0".equals(retCode)) {
				JSONArray listJson = json.getJSONArray("data");
				
				int length = listJson.length();
				
				// Groups are appended to fragment.groups without clearing, so setCircles receives the
				// whole accumulated list.
				for(int i = 0;i < length;i++){
					GroupInfo group = new GroupInfo();
					JSONObject groupJson = listJson.getJSONObject(i);
					
					String groupID = groupJson.getString("groupID");
					String groupName = groupJson.getString("groupName");
					String groupSummary = groupJson.getString("groupSummary");
					String createTime = groupJson.getString("createTime");
					String groupIcon = groupJson.getString("groupIcon");
					
					// Fields go into GroupInfo through the setters paired here, not by matching
					// names; any reader of these groups must use the same pairing.
					group.setGroupId(groupID);
					group.setOwner(groupName);
					group.setGroupName(groupIcon);
					group.setAvatar(groupSummary);
					group.setDescription(createTime);
					
					fragment.groups.add(group);
				}
				
				fragment.adapter.setCircles(fragment.groups);
			}else{
				CommonUtils.showToastText(fragment.activity, retMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showToast(fragment.activity, R.string.network_exception);
		}
	}

	@Override
	public void onFailure(String error) {
		
	}

}
