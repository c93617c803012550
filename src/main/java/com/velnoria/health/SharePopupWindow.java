/*
 * A popup-styled activity for picking the user's gender, stretched to the full screen width.
 * Tapping the male or female option sends a modifyUserInfo request with 1 or 2. The new gender is
 * written to the saved user preferences only on retCode "0", and PersonalMainFragment reads it
 * there on resume. The window finishes after any reply or failure, and any touch that reaches the
 * activity closes it as well.
 */
package com.velnoria.health;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.common.RequestServer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePopupWindow  extends BaseActivity implements View.OnClickListener{

	private TextView maleView, femaleView;
	private SharedPreferences preferences;
	private String userId;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_share_layout);
		
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();  //为获取屏幕宽、高
		android.view.WindowManager.LayoutParams params = getWindow().getAttributes();  //获取对话框当前的参数值
		// Display.getWidth gives the full screen width in pixels; the height is left as the theme
		// and layout set it.
		params.width = display.getWidth();    //宽度设置为屏幕
		getWindow().setAttributes(params);   //设置生效
		
		
		preferences = getSharedPreferences("saveUserMes", MODE_PRIVATE);
		userId = preferences.getString("userId", "");
		// One editor is kept for the activity's life; the request callback commits through it.
		editor = preferences.edit();

		initViews();
	}

	private void initViews() {
		maleView= (TextView)findViewById(R.id.tv_gender_man);
		maleView.setOnClickListener(this);
		femaleView = (TextView)findViewById(R.id.tv_gender_woman);
		femaleView.setOnClickListener(this);
	}

	// 触摸外部，关闭窗口
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent gets only touches that no view consumed, so taps on the two
		// options still reach onClick.
		finish();
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_gender_man:
			submitGender(1);
			break;
		case R.id.tv_gender_woman:
			submitGender(2);
			break;
		default:
			finish();
			break;
		}
	}

	/**
	 * gender is final so the anonymous callback can capture it for the preference write.
	 */
	private void submitGender(final int gender) {
		RequestServer request = new RequestServer(this, "", new RequestCallback(){
			@Override
			public void onStart() {}

			@Override
			public void onFinish() {}

			@Override
			public void onSuccess(Object obj) {
				String content = (String) obj;
				try {
					JSONObject jsonObject = new JSONObject(content);
					String retCode = jsonObject.getString("retCode");
					String statuCode = jsonObject.getString("statuCode");
					String retMsg = jsonObject.getString("retMsg");
					if ("0".equals(retCode)) {
						// Written only after the server accepts, so the local value follows the
						// server. A reply missing any of the three fields skips the write, but the
						// window still closes.
						editor.putInt("gender", gender);
						editor.commit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached after both success and JSON errors, so the window always closes once a
				// reply arrives.
				finish();
			}

			@Override
			public void onFailure(String error) {
				finish();
			}
		});

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userID", userId);
		params.put("gender", "" + gender);
		request.execute("modifyUserInfo", CommonUtils.mapToJson(params));
	}
}
