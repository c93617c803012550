/*
 * Parses one page of a post's thread for CircleChatFragment. On retCode "0" it replaces
 * pendingItems with UserProfile entries: the post itself first when page 1 was asked for, then one
 * entry per reply in data. It then sends messageWhat to the fragment's handler; otherwise retMsg
 * is shown as a toast. JSON errors are only logged.
 */
package com.velnoria.health.home;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.model.UserProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子分页加载回调
 *
 */
class CirclePostPageCallback implements RequestCallback  {
	
	final CircleChatFragment fragment;
	
	private final int requestPage;
	
	private final int messageWhat;
	
	/**
	 * With page 1 the opening post goes first. msgWhat is the handler code sent once pendingItems
	 * is filled.
	 */
	CirclePostPageCallback(CircleChatFragment circleChatFragment,int requestPage,int msgWhat){
		fragment = circleChatFragment;
		this.requestPage = requestPage;
		messageWhat = msgWhat;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onSuccess(Object data) {
		String value = (String) data;
		try {
			JSONObject json = new JSONObject(value);
			
			String retCode = json.getString("retCode");
			json.getString("statuCode");
			String retMsg = json.getString("retMsg");

			if ("0".equals(retCode)) {
				fragment.pendingItems.clear();

				// The opening post's fields sit at the top level of the reply, not in data, so
				// only page 1 adds it. For example, page 1 with 19 replies yields 20 pending
				// items, while page 2 with 19 replies yields 19.
				if(requestPage == 1){
					UserProfile item = new UserProfile();
					item.setName(json.getString("createID"));
					item.setEmail(json.getString("createNickName"));
					item.setPhone(json.getString("createIcon"));
					item.setRemark(json.getString("content"));
					item.setTime(json.getString("postTime"));
					
					fragment.pendingItems.add(item);
				}
				
				JSONArray listJson = json.getJSONArray("data");
				
				int length = listJson.length();
				
				for(int i = 0;i < length;i++){
					UserProfile item = new UserProfile();
					JSONObject itemJson = listJson.getJSONObject(i);
					
					String chaterID = itemJson.getString("chaterID");
					String chaterName = itemJson.getString("chaterName");
					String chaterIcon = itemJson.getString("chaterIcon");
					String postContent = itemJson.getString("postContent");
					String createTime = itemJson.getString("createTime");
					
					// UserProfile fields carry chat data by position: name holds the sender id,
					// email the sender name, phone the icon, remark the text and time the creation
					// time, matching the opening post above.
					item.setName(chaterID);
					item.setEmail(chaterName);
					item.setPhone(chaterIcon);
					item.setRemark(postContent);
					item.setTime(createTime);
					
					fragment.pendingItems.add(item);
				}
				
				fragment.handler.sendEmptyMessage(messageWhat);

			}else{
				CommonUtils.showToastText(fragment.activity, retMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showToast(fragment.activity, R.string.network_exception);
		}
	}

	@Override
	public void onFailure(String error) {
		
	}

}
