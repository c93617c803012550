/*
 * Decides what a tap on a calendar day does. An already signed day only shows a reminder, and
 * today triggers a normal sign request of type "0". Any other unsigned day offers a repair dialog
 * while the quota allows, otherwise a quota toast.
 */
package com.velnoria.health.home;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.view.CalendarView;

import java.util.Date;

/**
 * 日历点击签到
 * 
 */
class DaySignDateClickListener implements CalendarView.OnItemClickListener  {
	
	final DaySignFragment fragment;
	
	DaySignDateClickListener(DaySignFragment daySignFragment) {
		fragment = daySignFragment;
	}

	@Override
	public void OnItemClick(Date date, int pos) {
		String clickDate = fragment.dateFormat.format(date);
		
		if(fragment.calendarView.getIsSigned(pos)){
			CommonUtils.showToast(fragment.activity, R.string.signed_remind);
		}else{
			String currentDate = fragment.dateFormat.format(new Date());
			
			// Dates are compared as strings in the fragment's dateFormat, so today matches only
			// when both format to the same text.
			if(clickDate.equals(currentDate)){
				String sign = fragment.getSignDay(clickDate);
				fragment.requestSign("0",clickDate,sign);
			}else{
				// repairDays counts repair signs. Repairs are offered while fewer than 5 exist.
				if(fragment.repairDays < 5){
					fragment.showMendSignDialog(clickDate);
				}else{
					CommonUtils.showToast(fragment.activity, R.string.addsigned_remind);
				}
			}
		}
	}

}
