/*
 * Loads the sign-in record and paints it on the calendar. onSuccess reads each data entry by type,
 * marking normal or repair days on calendarView and adding their counts to signedDayTotal. The
 * repair list also sets repairDays. It then writes the total and today's state to the labels and
 * copies that state into isSigning. A non-zero retCode shows retMsg instead.
 */
package com.velnoria.health.home;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.view.CustomProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到记录加载回调
 * 
 */
class DaySignLoadCallback implements RequestCallback {
	final DaySignFragment fragment;

	DaySignLoadCallback(DaySignFragment daySignFragment) {
		fragment = daySignFragment;
	}

	@Override
	public void onStart() {
		CustomProgressDialog.startProgressDialog(fragment.getActivity(),
				fragment.getString(R.string.loading_being));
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
				JSONArray dataJson = json
						.getJSONArray("data");
				// The stored isSigning flag may be left from an earlier day; the server's list decides.
				fragment.calendarView.setTodayIsSigned(false);

				for (int i = 0; i < dataJson.length(); i++) {
					JSONObject itemJson = dataJson.getJSONObject(i);

					// type "0" lists normal sign days and "1" lists repair days. signed is a
					// comma-separated list of integers, empty when there are none.
					String type = itemJson.getString("type");
					String signed = itemJson.getString("signed");

					if ("0".equals(type)) {
						// split turns an empty string into one empty element that parseInt would
						// reject, so an empty string means no days; for example, "3,7,12" gives
						// days 3, 7 and 12.
						String[] days = signed.isEmpty() ? new String[0] : signed.split(",");

						// signedDayTotal totals both kinds and is shown below as the signed-day count.
						fragment.signedDayTotal += days.length;

						for (int j = 0; j < days.length; j++) {
							int day = Integer.parseInt(days[j]);
							fragment.calendarView.addSigned(day);
						}

						// The label is set again after the loop from the same flag, so this early
						// update is overwritten either way.
						if (fragment.calendarView.getTodayIsSigned()) {
							fragment.signStateView.setText(R.string.today_signed);
						}

						fragment.calendarView.invalidate();
					} else if ("1".equals(type)) {
						String[] days = signed.isEmpty() ? new String[0] : signed.split(",");

						fragment.signedDayTotal += days.length;

						// Assigned, not added: repairDays is replaced by the server's count, while
						// signedDayTotal keeps accumulating across calls.
						fragment.repairDays = days.length;

						for (int j = 0; j < days.length; j++) {
							int day = Integer.parseInt(days[j]);
							fragment.calendarView.addRepairSigned(day);
						}

						fragment.calendarView.invalidate();
					}
				}

				// For example, 10 normal and 2 repair days make the label read the signed_days
				// text, then 12, then the day text.
				fragment.sitDayView.setText(fragment
						.getString(R.string.signed_days)
						+ fragment.signedDayTotal
						+ fragment.getString(R.string.day));
				fragment.isSigning = fragment.calendarView.getTodayIsSigned();
				fragment.signStateView.setText(fragment.isSigning ? R.string.today_signed : R.string.today_unsigned);

			} else {
				CommonUtils.showToastText(fragment.getActivity(), retMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// Non-JSON errors, including a NumberFormatException from a bad day number, close the
			// dialog again and show the network toast.
			e.printStackTrace();

			CustomProgressDialog.stopProgressDialog();

			CommonUtils.showToast(fragment.getActivity(),
					R.string.network_exception);
		}
	}

	@Override
	public void onFailure(String error) {

	}

}
