/*
 * Shows the registration form, checks its fields in a fixed order and sends a registration request
 * with the MD5 of the password. A location client starts when the view is created and asks for a
 * fix every second until a network fix carries a city. That city is stored in location and sent
 * with the request, and a fixed string resource is sent in its place if no fix has arrived.
 * validateInput copies the form text into the account, nickName and password fields, and
 * submitRegister reads those fields, so submitRegister must only run after validateInput succeeds.
 * The listener and client are released in onDestroyView.
 */
package com.velnoria.health.personal;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.velnoria.health.BaseFragment;
import com.velnoria.health.MainActivity;
import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class RegisterFragment extends BaseFragment implements OnClickListener {

	// 标题
	private TextView titleView;
	// 返回
	private ImageView backButton;
	private ImageView homeButton;
	// 注册按钮
	private Button registerButton;
	// 手机号码或者邮箱
	private EditText mailAndPhoEditText;
	private EditText spareEditText;
	// 姓名
	private EditText nameEditText;
	private EditText passwordEditText;
	private EditText passwordTwoEditText;

	private String cellPhone;
	private String userPsw;
	private String confirmPsw;
	private String nickName;
	
	private String spareText;
	private TextView tipView;
	
	Activity activity;
	String shiftFlag;
	String account;
	// 定位申请接口
	public LocationClient locationClient = null;
	public BDLocationListener locationListener;
	/**
	 * City from the first accepted fix; it stays empty until then, and submitRegister treats empty
	 * as no location.
	 */
	private String location="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		pageName = "个人中心注册Fragment";
		activity = this.getActivity();
		Bundle bundle = getArguments();

		if (bundle != null) {
			shiftFlag = bundle.getString("shiftFlag");
		}

		return inflater.inflate(R.layout.fragment_register, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		backButton = (ImageView) view.findViewById(R.id.fragment_back);
		backButton.setOnClickListener(this);
		homeButton=(ImageView)view.findViewById(R.id.fragment_home);
		homeButton.setVisibility(View.GONE);
		titleView=(TextView)view.findViewById(R.id.fragment_title);
		titleView.setText(R.string.register);
		registerButton=(Button)view.findViewById(R.id.user_quest_register); //注册按钮
		mailAndPhoEditText=(EditText)view.findViewById(R.id.phone_num);
		passwordEditText=(EditText)view.findViewById(R.id.reg_psw);
		passwordTwoEditText=(EditText)view.findViewById(R.id.reg_psw_too);
		// 密码输入框使用自定义的文本选择回调
		passwordEditText.setCustomSelectionActionModeCallback(new PasswordSelectionBlocker(this));
		passwordTwoEditText.setCustomSelectionActionModeCallback(new PasswordSelectionBlocker(this));
		nameEditText=(EditText)view.findViewById(R.id.reg_name);
		registerButton.setOnClickListener(this);

		locationListener = new LocationReceiver();
		locationClient = new LocationClient(activity.getApplicationContext());
		// The options are applied and the listener registered before start, so every result
		// delivered after start uses these settings and reaches LocationReceiver.
		initLocationOption();
		locationClient.registerLocationListener(locationListener);
		locationClient.start();
	}
	
	private void initLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Battery_Saving);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 打开gps
		option.setLocationNotify(true);// 设置是否当GPS有效时按照1S/1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true);// 设置是否需要地址描述
		option.setIsNeedLocationPoiList(false);// 设置是否需要周边poi信息
		option.setIgnoreKillProcess(false);// 设置stop时是否忽略结束定位进程
		// 设置是否收集Crash信息
		option.SetIgnoreCacheException(false);
		// 设置是否允许模拟定位
		option.setEnableSimulateGps(false);
		locationClient.setLocOption(option);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
	}

	/**
	 * Inner class so it can reach locationClient and the enclosing fragment's location field.
	 */
	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// 网络定位成功并取得城市后停止定位，保存城市
			if (location.getLocType() == BDLocation.TypeNetWorkLocation
					&& location.getCity() != null
					&& location.getCity().length() > 0) {
				// Until this branch runs, every other callback is ignored and the 1000 ms cycle
				// keeps going; for example, a GPS fix, or a network fix with an empty city, leaves
				// location unchanged.
				locationClient.stop();
				locationClient.unRegisterLocationListener(locationListener);
				RegisterFragment.this.location = location.getCity();
			}
		}

	}
	
	
	/**
	 * Reads all four inputs into fields, then checks account, nickname, password, confirmation and
	 * network in that order; the first failure shows one toast and returns false, so the user sees
	 * one message at a time.
	 */
	public boolean validateInput(){
		
		boolean judgeFlag=false;
	    account=mailAndPhoEditText.getText().toString();
	    
	    userPsw=passwordEditText.getText().toString();
	    confirmPsw=passwordTwoEditText.getText().toString();
	    nickName=nameEditText.getText().toString();
		//非空验证
		if (!TextUtils.isEmpty(account)) {
			
			// An @ anywhere decides the account type: with it the text is checked as an email,
			// without it as a mobile number.
			if (account.contains("@")) {
				
				if(!account.matches("^([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)*@([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$")) {
					CommonUtils.showToast(activity, R.string.mail_irregular);
					return judgeFlag;//false
				}
				
			}else{
				
				// Exactly 11 digits: a 1, then a digit from 3 to 9, then nine more; matches()
				// covers the whole string, so 13912345678 passes and 12912345678 or a 10-digit
				// number fails.
				if(!account.matches("[1][3-9]\\d{9}")){
					CommonUtils.showToast(activity, R.string.phone_irregular);
					return judgeFlag;
				}
				
			}
		} else {
			CommonUtils.showToast(activity, R.string.phone_empty);
			return judgeFlag;
		}
		
		if (!TextUtils.isEmpty(nickName)) {
			//验证用户名是否合法 2 ~ 10 位数字、字母和中文
			if(!nickName.matches("^[0-9a-zA-Z\\u4e00-\\u9fa5]{2,10}$")){
				CommonUtils.showToast(activity, R.string.reg_name_irregular);
				return judgeFlag;
			}
		}else{
			CommonUtils.showToast(activity, R.string.name_empty);
			return judgeFlag;
		}
		
		if (!TextUtils.isEmpty(userPsw)) { 
			//验证密码 6 ~ 20 位同时包含数字和字母
			if(!userPsw.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9a-zA-Z]{6,20}")){
				CommonUtils.showToast(activity, R.string.psw_irregular);
				return judgeFlag;
			}
		}else{
			CommonUtils.showToast(activity, R.string.pass_empty);
			return judgeFlag;
		}
		
		if (!TextUtils.isEmpty(confirmPsw)) {
			//验证密码 6 ~ 20 位同时包含数字和字母
			if(!confirmPsw.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9a-zA-Z]{6,20}")){
				CommonUtils.showToast(activity, R.string.psw_irregular);
				return judgeFlag;
			}
			// 验证两次输入的密码是否一致
			if (!confirmPsw.equals(userPsw)) {
				CommonUtils.showToast(activity, R.string.psw_difference);
				return judgeFlag;
			}
		}else{
			CommonUtils.showToast(activity, R.string.pass_too_empty);
			return judgeFlag;
		}
		
		// Network is checked only after every field is valid, so field errors are still reported
		// while offline.
		if (!CommonUtils.isNetworkAvailable(activity)) {  
			// 判断网络状态
			CommonUtils.showToast(activity, R.string.network_not_connect);
			return judgeFlag;
		}
		
		judgeFlag=true;
		
		return judgeFlag;
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.user_quest_register:
			
			boolean judgeFlag=validateInput();
			if(judgeFlag){
					// md5Password stays null if hashing throws; the empty check below then skips
					// submission without any toast.
					String md5Password=null;
					try {
						
						 md5Password=CommonUtils.md5(userPsw);
						
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
						
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					if(!TextUtils.isEmpty(md5Password)){
						submitRegister(md5Password);	
					}
			}
		
			break;
		// The cast assumes the hosting activity is MainActivity.
		case R.id.fragment_back:
			((MainActivity)activity).back();
		      break;
		default:

			break;
		}

	}



	/** 提交注册数据 **/
	private void submitRegister(String password) {
		// The callback is built with this fragment; the request name userRegister and the JSON
		// body go to execute as its two string arguments.
		RequestServer register = new RequestServer(activity, "", new RegisterCallback(
				this));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", account);
		params.put("nickName", nickName);
		params.put("userPwd", password);

		// With no accepted fix yet, a fixed string resource is sent, and the field keeps that
		// value for later submissions.
		if (TextUtils.isEmpty(location)) {
			location = activity.getString(R.string.xian_address);
		}
		params.put("location", location);
		// Gender is always sent as 1; the form has no gender input.
		params.put("gender", "1");

		
		String data = CommonUtils.mapToJson(params);
		register.execute(new String[] { "userRegister", data });
	}
}
