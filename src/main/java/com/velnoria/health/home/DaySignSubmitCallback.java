/*
 * Handles the reply to a sign request. onSuccess closes the submitting dialog and, on retCode "0",
 * shows the server's times value as the signed-day count. A type "0" sign is then recorded in
 * preferences, isSigning, the calendar and the label; any other type marks a repair on the
 * calendar and increments repairDays. The calendar is redrawn after either branch.
 */
package com.velnoria.health.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.view.CustomProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到提交回调
 * 
 *
 */
class DaySignSubmitCallback implements RequestCallback  {
	
	final DaySignFragment fragment;
	
	private final String signType;
	
	/**
	 * type "0" means signing today. Any other value means a repair sign.
	 */
	DaySignSubmitCallback(DaySignFragment daySignFragment,String type) {
		fragment = daySignFragment;
		signType = type;
	}

	@Override
	public void onStart() {
		CustomProgressDialog.startProgressDialog(fragment.getActivity(), fragment.getString(R.string.submit_being));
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
			json.getString("statuCode");
			String retMsg = json.getString("retMsg");

			if ("0".equals(retCode)) {
				// point is read only to require it; getString throws when it is absent, which
				// skips every update below.
				json.getString("point");
				
				String times = json.getString("times");
				
				// The count comes from the server's times value, not from signedDayTotal, which is
				// left unchanged here.
				fragment.sitDayView.setText(fragment.getString(R.string.signed_days)+times+fragment.getString(R.string.day));
				
				if("0".equals(signType)){
					// Today's sign is persisted as isSigning in saveUserMes.
					SharedPreferences userData = fragment.activity.getSharedPreferences(
							"saveUserMes", Context.MODE_PRIVATE);
					
					SharedPreferences.Editor editor = userData.edit();
					editor.putBoolean("isSigning", true);
					// commit writes synchronously on the calling thread and returns once stored.
					editor.commit();
					
					fragment.isSigning = true;
					
					fragment.calendarView.setTodayIsSigned(true);
					
					fragment.signStateView.setText(R.string.today_signed);
				}else{
					// A repair raises repairDays, which DaySignDateClickListener keeps below 5
					// before offering more.
					fragment.calendarView.setIsAdd(true);
					
					fragment.repairDays += 1;
				}
				
				
				// Redraws after either branch so the new sign or repair mark appears.
				fragment.calendarView.invalidate();
			}else{
				CommonUtils.showToastText(fragment.getActivity(), retMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();

			CustomProgressDialog.stopProgressDialog();
			
			CommonUtils.showToast(fragment.getActivity(), R.string.network_exception);
		}
	}

	@Override
	public void onFailure(String error) {
		
	}

}
