/*
 * Shows a full-screen splash, starts a background login with the credentials saved in saveUserMes,
 * then starts MainActivity from a new thread and finishes itself. The switch to MainActivity does
 * not wait for the login. When LoginTask completes, it writes the returned user fields and
 * isLoging back to the same preferences, which HomeFragment reads.
 */
package com.velnoria.health;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.utils.ChatUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoActivity extends BaseActivity {

	private SharedPreferences prefs;
	private LoginTask loginTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "开机引导";
		// 设置全屏
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 去掉系统页标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_logo);
		
		autoLogin();
		
		// Started right after the login task is queued, without waiting for its result.
		new Thread(new Runnable() {
			public void run() {
				Intent it = new Intent(LogoActivity.this, MainActivity.class);
				startActivity(it);
				LogoActivity.this.finish();
			}
		}).start();
	}

	/**
	 * The stored password is hashed with CommonUtils.md5, and that hash is sent as userPwd and
	 * later used for the chat login; if hashing throws, the hash stays null and is sent as such.
	 */
	private void autoLogin() {
		prefs = getSharedPreferences("saveUserMes", MODE_PRIVATE);
        String userName = prefs.getString("userName", "");
        String userPassword = prefs.getString("userPassword", "");
        String passwordHash = null;
        try {
            passwordHash = CommonUtils.md5(userPassword);
        } catch (NoSuchAlgorithmException|UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        loginTask = new LoginTask(passwordHash);
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("userPwd", passwordHash);
        params.put("deviceId", CommonUtils.getInstallationId(this));
        loginTask.execute(new String[]{"userLogin", CommonUtils.mapToJson(params)});
	}

	/**
	 * Raw AsyncTask: execute is given a String[], which becomes the varargs array itself, so the
	 * cast in doInBackground holds.
	 */
	public class LoginTask extends AsyncTask {
		private final String passwordHash;

		public LoginTask(String passwordHash) {
			this.passwordHash = passwordHash;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return requestLogin((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleLoginResult((String) result);
		}

		/**
		 * Runs in the background: an empty reply or any exception yields "", and a reply with
		 * retCode "0" first logs into chat with the returned userID and the password hash. The
		 * reply text is returned whether or not the login succeeded.
		 */
		protected String requestLogin(String... params) {
			try {
				String resultStr = new RequestServer(LogoActivity.this).callSoap(params[0], params[1], 10000);
				if(TextUtils.isEmpty(resultStr))
					return "";

				try {
					JSONObject jsonObj = new JSONObject(resultStr);
					String retCode = jsonObj.getString("retCode");
					String statuCode = jsonObj.getString("statuCode");
					if ("0".equals(retCode)) {
						ChatUtils.loginChat(jsonObj.getString("userID"), passwordHash);
						return resultStr;
					} else {
						return resultStr;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return "";
				}
			} catch (Exception e) {
				return "";
			}
		}

		/**
		 * Runs on the main thread once the task ends. Only a retCode "0" reply stores the profile
		 * and sets isLoging true; every other outcome, including an empty result or a missing
		 * field, sets isLoging false. The saved password is left as it was.
		 */
		protected void handleLoginResult(String result) {
			loginTask = null;
			SharedPreferences.Editor editor = prefs.edit();
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsonObj = new JSONObject(result);
					String retCode = jsonObj.getString("retCode");
					String statuCode = jsonObj.getString("statuCode");
					String retMsg = jsonObj.getString("retMsg");
					if ("0".equals(retCode)) {
						String userId = jsonObj.getString("userID");
						String userName = jsonObj.getString("userName");
						String nickName = jsonObj.getString("nickName");
						String userIcon = jsonObj.getString("iconUrl");
						int gender = jsonObj.getInt("gender");
						String city = jsonObj.getString("city");

						editor.putString("userId", userId);
						editor.putString("userName", userName);
						editor.putString("nickName", nickName);
						editor.putString("userIcon", userIcon);
						editor.putBoolean("isQuit", false);
						editor.putInt("gender", gender);
						editor.putString("city", city);

						editor.putBoolean("isLoging", true);
						editor.putBoolean("isForceQuit", false);
						editor.commit();
					} else {
						editor.putBoolean("isLoging", false);
						editor.commit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					editor.putBoolean("isLoging", false);
					editor.commit();
				} catch (Exception e) {
					e.printStackTrace();
					editor.putBoolean("isLoging", false);
					editor.commit();
				}
			} else {
				editor.putBoolean("isLoging", false);
				editor.commit();
			}
		}

		@Override
		protected void onCancelled() {
			loginTask = null;
		}
	}
}
