/*
 * Loads meditation history for RecordActivity. On retCode "0" it stores latestDuration and
 * totalDuration and appends one RecordItem per data entry to records. It then sends message 10068
 * so RecordMessageHandler builds the list adapter and time labels; otherwise retMsg is toasted.
 */
package com.velnoria.health.home;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 冥想记录回调
 *
 */
class RecordDataCallback implements RequestCallback  {

	final RecordActivity activity;
	
	RecordDataCallback(RecordActivity recordActivity){
		activity = recordActivity;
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
				JSONArray listJson = json.getJSONArray("data");

				// The handler formats the two durations into the time labels.
				activity.latestDuration = json.getString("latestDuration");
				activity.totalDuration = json.getString("totalDuration");
				
				for(int i = 0;i < listJson.length();i++){
					JSONObject recordJson = listJson.getJSONObject(i);
					
					String date = recordJson.getString("date");
					String duration = recordJson.getString("sitDuration");

					RecordItem item = new RecordItem();
					item.setDate(date);
					item.setDuration(duration);
					
					// Appended without clearing, so a second load adds its entries after those
					// already held.
					activity.records.add(item);
				}
				
				// The views are touched only through this message, after all fields and records
				// are set.
				activity.handler.sendEmptyMessage(10068);

			}else{
				CommonUtils.showToastText(activity, retMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showToast(activity, R.string.network_exception);
		}
	}

	@Override
	public void onFailure(String error) {
		
	}

}
