/*
 * Handles the server reply to an accepted friend request, which NoticeAdapter.acceptRequest sends
 * once AcceptReceiver sees the contact-added broadcast. It shows a progress dialog on start and
 * closes it on success or failure, then parses the JSON reply. Code "0" marks the notice read in
 * memory and in the database and hides its buttons; any other code deletes the contact again
 * through EMClient. Both branches show retMsg and unregister the adapter's contactReceiver.
 */
package com.velnoria.health.adapter;

import android.view.View;

import com.hyphenate.chat.EMClient;
import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.model.Notice;
import com.velnoria.health.view.CustomProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

class AcceptCallback implements RequestCallback {

	private final NoticeAdapter.ViewHolder holder;
	final NoticeAdapter adapter;
	private final Notice notice;
	
	AcceptCallback(NoticeAdapter adapter, Notice notice, NoticeAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.notice = notice;
		this.holder = holder;
	}
	@Override
	public void onStart() {
		CustomProgressDialog.startProgressDialog(adapter.context, "");
		
	}
	@Override
	public void onFinish() {

	}
	@Override
	public void onSuccess(Object result) {
		CustomProgressDialog.stopProgressDialog();
		// All three keys are read with getString, which throws JSONException when a key is
		// missing, so a reply without statuCode is only logged and shows no toast.
		String retCode = null, retMsg = null, statuCode;
		try {		
			JSONObject object = new JSONObject((String)result);
			retCode = object.getString("retCode");
			statuCode = object.getString("statuCode");
			retMsg = object.getString("retMsg");
			if("0".equals(retCode)) { 			
				// 109: read
				adapter.getNotice(adapter.pendingPosition).setIsRead(109);				
				adapter.markAsRead(notice);
				holder.yesImage.setVisibility(View.GONE);
				holder.noImage.setVisibility(View.GONE);				
				holder.newMessageImage.setVisibility(View.INVISIBLE);
				CommonUtils.showToastText(adapter.context, retMsg);				
				adapter.context.unregisterReceiver(adapter.contactReceiver);
			} else {		
				EMClient.getInstance().contactManager().deleteContact(notice.getFromUserId());				
				CommonUtils.showToastText(adapter.context, retMsg);				
				adapter.context.unregisterReceiver(adapter.contactReceiver);
			}		
		} catch (JSONException e) {			
			e.printStackTrace();
		} catch (Exception e) {			
			e.printStackTrace();
			CommonUtils.showToast(adapter.context, R.string.network_exception);
		}
		
	}
	@Override
	public void onFailure(String errorMsg) {
		CustomProgressDialog.stopProgressDialog();
	}

}
