/*
 * Handles the result of sending a reply in CircleChatFragment. On retCode "0" it shows a fixed
 * success toast. If the network is available, it also clears the input and reloads the page that
 * should now hold the reply; otherwise retMsg is shown.
 */
package com.velnoria.health.home;

import android.widget.Toast;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子回复回调
 *
 */
class CircleReplyCallback implements RequestCallback  {

	final CircleChatFragment fragment;

	CircleReplyCallback(CircleChatFragment circleChatFragment) {
		fragment = circleChatFragment;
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

			// chatItems.size() is read before the reload replaces anything, so the page number
			// reflects the list as currently shown.
			if ("0".equals(retCode)) {
				
				Toast.makeText(fragment.activity, "跟帖成功，请上拉刷新", Toast.LENGTH_SHORT).show();
				
				// With no network the input text is kept and no reload happens; only a
				// not-connected toast appears.
				if(CommonUtils.isNetworkAvailable(fragment.activity)){
					fragment.messageInput.setText("");
					
					// Reload the page the new reply lands on; the opening post is no reply. For
					// example, 20 items (the post and 19 replies) with pageSize 20 give 19/20+1 = 1.
					fragment.pageNum = ((fragment.chatItems.size() - 1) / fragment.pageSize) + 1;
					fragment.loadPage(1, fragment.pageNum);
				}else{
					CommonUtils.showToast(fragment.activity, R.string.network_not_connect);
				}
				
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
