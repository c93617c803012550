/*
 * Parses one page of posts for a group. On retCode "0" it refills the fragment's pendingItems with
 * one ClinicInfo per entry in data. It then posts messageWhat to the fragment's handler, which
 * merges pendingItems into the shown list. Any other retCode shows retMsg.
 */
package com.velnoria.health.home;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.model.ClinicInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 帖子列表回调
 *
 */
class CirclePostListCallback implements RequestCallback  {

	final CirclePostListFragment fragment;
	
	/**
	 * Handler code sent after parsing; CirclePostListHandler treats 0 as refresh and 1 as
	 * load-more.
	 */
	private final int messageWhat;
	
	
	CirclePostListCallback(CirclePostListFragment circlePostListFragment,int msgWhat){
		fragment = circlePostListFragment;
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
				// Cleared first so pendingItems holds only this page; the handler compares its
				// size with pageSize to detect a full page.
				fragment.pendingItems.clear();

				JSONArray listJson = json.getJSONArray("data");
				
				int length = listJson.length();
				
				for(int i = 0;i < length;i++){
					ClinicInfo item = new ClinicInfo();
					JSONObject itemJson = listJson.getJSONObject(i);
					String postID = itemJson.getString("postID");
					String postTitle = itemJson.getString("postTitle");
					String nickName = itemJson.getString("nickName");
					String createTime = itemJson.getString("createTime");
					String iconUrl = itemJson.getString("iconUrl");
					String postContent = itemJson.getString("postContent");
					String lastUserName = itemJson.getString("lastUserName");
					String lastTime = itemJson.getString("lastTime");
					
					// ClinicInfo fields hold post data by this pairing;
					// CirclePostItemClickListener reads clinicName as the post id and level as the
					// title.
					item.setIntro(iconUrl);
					item.setSchedule(postContent);
					item.setPhone(lastUserName);
					item.setWebsite(lastTime);
					item.setClinicName(postID);
					item.setLevel(postTitle);
					item.setAddress(nickName);
					item.setPhoto(createTime);
					
					fragment.pendingItems.add(item);
				}
				
				fragment.handler.sendEmptyMessage(messageWhat);

			}else{
				CommonUtils.showToastText(fragment.activity, retMsg);
			}
		}catch (JSONException e) {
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
