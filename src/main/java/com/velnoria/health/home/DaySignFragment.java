/*
 * Shows the daily sign-in page: the current year and month, today's sign state and a calendar,
 * then asks the server for this month's sign list. The user ID and the cached isSigning flag come
 * from the "saveUserMes" preferences in initViews. initViews must run before loadSignList, because
 * it also switches dateFormat to the day pattern that the request reads. Tapping the state label
 * sends a normal sign request through requestSign. showMendSignDialog asks the user to confirm a
 * given date and hands the choice to helper listeners, and server replies go to separate callback
 * objects that are given this fragment.
 */
package com.velnoria.health.home;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.HomeFragment;
import com.velnoria.health.MainActivity;
import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.view.CalendarView;
import com.velnoria.health.view.CustomAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/** 每日签到fragment
 *
 */
public class DaySignFragment extends BaseFragment implements View.OnClickListener {
    /**频道标题控件*/
    private TextView titleView;
	/**页面后退按钮*/
	private ImageView backButton;
	/**页面回主页按钮*/
	private ImageView homeButton;
	/**头部日期栏控件*/
	TextView yearMonthView, signStateView, sitDayView;
	/**星期栏控件*/
	private TextView dayLabel1, dayLabel2, dayLabel3, dayLabel4, dayLabel5, dayLabel6, dayLabel7, dayLabel8, dayLabel9, dayLabel10, dayLabel11, dayLabel12;
	/**日历控件*/
	CalendarView calendarView;
	/**签到按钮*/
	private Button signButton;
	/**活动*/
	Activity activity;
	/**日期格式化类*/
	SimpleDateFormat dateFormat;
	/**水平滚动栏*/
	HorizontalScrollView scrollView;
	/**总签到天数*/
	int signedDayTotal = 0;
	/**补签天数*/
	int repairDays;
    /**ID*/
    private String userId;
	/**是否在签到状态*/
	boolean isSigning;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root layout parameters of fragment_day_sign are not
		// resolved against a container.
		View view = inflater.inflate(R.layout.fragment_day_sign, null);
		pageName = "每日签到Fragment";
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity = getActivity();
		// initViews must run first: it fills userId and leaves dateFormat on the yyyy-MM-dd
		// pattern, and loadSignList reads both.
		initViews(view);
		loadSignList();
	}
	
	/**
	 * 初始化页面
	 * @param view
	 */
	private void initViews(View view){
	    SharedPreferences saveUserMes = getActivity().getSharedPreferences("saveUserMes",Activity.MODE_PRIVATE);
	    // An empty string is sent as userID when no user has been stored.
	    userId = saveUserMes.getString("userId", "");
	    // The stored "isSigning" flag decides the state label text, the calendar's today mark and
	    // whether a tap on the label sends a sign request, until the sign list arrives.
	    isSigning = saveUserMes.getBoolean("isSigning", false);
	    
	    backButton = (ImageView)view.findViewById(R.id.fragment_back);
	    backButton.setOnClickListener(this);
        homeButton = (ImageView)view.findViewById(R.id.fragment_home);
        homeButton.setVisibility(View.GONE);
        titleView = (TextView)view.findViewById(R.id.fragment_title);
        titleView.setText(R.string.day_sign);
	    // 获取当前的年月
	    dateFormat = new SimpleDateFormat("yyyy年MM月");
	    String date = dateFormat.format(new Date());
	    // 显示当前日期
		yearMonthView = (TextView) view.findViewById(R.id.tv_year_month);
	    yearMonthView.setText(date);
        signStateView = (TextView)view.findViewById(R.id.tv_sign_state);
        signStateView.setOnClickListener(this);
        if(isSigning == true){
            signStateView.setText(R.string.today_signed);
        }else{
            signStateView.setText(R.string.today_unsigned);
        }
        sitDayView = (TextView)view.findViewById(R.id.tv_sit_day);
        sitDayView.setText("");
        // From here on dateFormat yields yyyy-MM-dd strings, which loadSignList cuts to yyyy-MM
        // and the sign path sends as signTime.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 日历控件
        calendarView = (CalendarView) view.findViewById(R.id.calendar);
        calendarView.setTodayIsSigned(isSigning);
        // Date taps go to a separate listener object that is given this fragment.
        calendarView.setOnItemClickListener(new DaySignDateClickListener(this));
	}
	
    /**
     * 加载签到数据 
     */
    private void loadSignList(){
        // The reply is delivered to DaySignLoadCallback, which is given this fragment.
        RequestServer requestServer = new RequestServer(getActivity(), "", new DaySignLoadCallback(this));
        HashMap<String,String> param = new HashMap<String,String>();
        param.put("userID", userId);
        // Taking the first seven characters of a yyyy-MM-dd string leaves the yyyy-MM month key
        // that is sent as signMonth.
        param.put("signMonth", dateFormat.format(new Date()).substring(0, 7));
        requestServer.execute("getSignList",CommonUtils.mapToJson(param));
    }
    
	/**
	 * 补签提醒框
	 * @param signDateTime
	 */
	protected void showMendSignDialog(final String signDateTime) {
        // The confirm button passes the chosen date to DaySignRepairListener and the cancel button
        // gets its own listener; both are created with this fragment.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity()).builder();
        customAlertDialog.setTitle(activity.getString(R.string.mend_sign));
        customAlertDialog.setMsg(signDateTime);
        customAlertDialog.setPositiveButton(activity.getString(R.string.yes), new DaySignRepairListener(this,signDateTime));
        customAlertDialog.setNegativeButton(activity.getString(R.string.no), new DaySignEmptyClickListener(this));
        customAlertDialog.show();
	}
	
	 /**
     * 格式化每日签到
     * @param date
     * @return
     */
    final String getSignDay(String date){
        String day;
        int dateLength = date.length();
        // Takes the last two characters as the day of month and drops a leading zero: for a date
        // ending "-07" the pair "07" parses to 7, which is below 10, so only "7" is returned; "15"
        // is kept whole. A string shorter than two characters, or one ending in non-digits,
        // throws.
        day = date.substring(dateLength - 2);
        if(Integer.parseInt(day) < 10){
            day = date.substring(dateLength - 1);
        }
        return day;
    }
    
    
    /**
     * 滚动
     */
    public void scrollToPosition(final int newIndex, final int oldIndex){
       // Nothing happens while scrollView is null; posting defers the scroll to the UI thread's
       // message queue, after any pending layout.
       if(scrollView != null){
           scrollView.post(new DaySignScrollRunnable(this, newIndex, oldIndex));
       }
    }
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_sign_state:
		    // 已签到则提示，否则签到
            if(isSigning){
                // A second sign on the same day is refused locally with a toast and the server is
                // not contacted.
                CommonUtils.showToast(activity, R.string.signed_remind);
            }else{
                // Reached only when the stored flag says unsigned; today's date is sent with mode
                // "0" and its day number, so a date ending "-09" goes out as signNum 9.
                String signDateTime = dateFormat.format(new Date());
                requestSign("0",signDateTime, getSignDay(signDateTime));
            }
			break;
		// The back arrow does not pop one step: it clears the whole back stack, puts a new
		// HomeFragment in place and shows the bottom bar again.
		case R.id.fragment_back:
		    ((MainActivity)getActivity()).clearBackStack();
            ((MainActivity)activity).replaceFragment(new HomeFragment(),false);
		    ((MainActivity)activity).setBottomVisibility(View.VISIBLE);
		}
				
	}
	
	/**
     * 签到
     * @param date
     */
    final void requestSign(final String type,final String date,final String dayOfMonth){
        // The mode is also given to DaySignSubmitCallback, so the reply handler knows which kind
        // of sign it is answering.
        RequestServer requestServer = new RequestServer(getActivity(), "", new DaySignSubmitCallback(this,type));
        HashMap<String,String> param = new HashMap<String,String>();
        param.put("userID", userId);
        param.put("signTime", date);
        // signNum carries the day of month as produced by getSignDay, and signMode carries the
        // type passed in.
        param.put("signNum", dayOfMonth);
        param.put("signMode", type);
        requestServer.execute("sign",CommonUtils.mapToJson(param));
    }
}
