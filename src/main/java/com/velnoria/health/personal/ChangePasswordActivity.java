/*
 * Screen for changing the login password. On the confirm tap it checks the three inputs in a fixed
 * order against the password saved in saveUserMes, and stops at the first failed rule with a
 * toast. If every rule passes and the network is up, it MD5-hashes the new password through
 * CommonUtils. It then sends the hash through modifyUserInfo, and ChangePasswordCallback handles
 * the reply.
 */
package com.velnoria.health.personal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnoria.health.BaseActivity;
import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class ChangePasswordActivity extends BaseActivity implements OnClickListener{

	private ImageView backButton;
	private ImageView okButton;
	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	
	private SharedPreferences prefs;
	private String userId;
	private String userPassword;
	private String oldPassword;
	private String newPassword;
	String confirmPassword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "更改密码";
		CommonUtils.addActivity(this);
		setContentView(R.layout.activity_change_password);
		
		prefs = getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
		userId = prefs.getString("userId", "0");
		// The saved password defaults to an empty string. The old password input is checked as
		// non-empty first, so it can never equal that default and the change is refused.
		userPassword = prefs.getString("userPassword", "");
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		okButton = (ImageView) findViewById(R.id.img_ok);
		okButton.setOnClickListener(this);
		oldPasswordInput = (EditText) findViewById(R.id.edt_old_password);
		newPasswordInput = (EditText) findViewById(R.id.edt_new_password_one);
		confirmPasswordInput = (EditText) findViewById(R.id.edt_new_password_two);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			ChangePasswordActivity.this.finish();
			break;
		case R.id.img_ok:
			// All three inputs are trimmed, so surrounding spaces are ignored in every comparison.
			oldPassword = oldPasswordInput.getText().toString().trim();
			newPassword = newPasswordInput.getText().toString().trim();
			confirmPassword = confirmPasswordInput.getText().toString().trim();
			String md5Password = null;
			if(TextUtils.isEmpty(oldPassword)){
				Toast.makeText(this,R.string.userinfo_changepassword_passwordnull, Toast.LENGTH_SHORT).show();
			}else if (!oldPassword.equals(userPassword)){
				Toast.makeText(this,R.string.userinfo_changepassword_oldpassword_error, Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(newPassword)){
				Toast.makeText(this,R.string.userinfo_changepassword_password_nonull, Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(confirmPassword)){
				Toast.makeText(this,R.string.userinfo_changepassword_twopassword_nonull, Toast.LENGTH_SHORT).show();
			}else if(!newPassword.equals(confirmPassword)){
				Toast.makeText(this,R.string.userinfo_changepassword_password_noequal, Toast.LENGTH_SHORT).show();
			}else if(!newPassword.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9a-zA-Z]{6,20}")){
				Toast.makeText(this,R.string.psw_irregular, Toast.LENGTH_SHORT).show();
			}else if(oldPassword.equals(confirmPassword)){
				Toast.makeText(this,R.string.userinfo_changepassword_password_equal,Toast.LENGTH_SHORT).show();
			}else {
				if (CommonUtils.isNetworkAvailable(this)) {
					try {
						// If hashing throws, md5Password stays null and nothing is submitted, with
						// no toast.
						md5Password = CommonUtils.md5(confirmPassword);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					if(!TextUtils.isEmpty(md5Password)) submitPassword(md5Password);
				} else {
                    Toast.makeText(this,R.string.network_not_connect,Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
		
		

	}
	
	/**
	 * Only userPwd carries a value, the hash of the new password; the other profile fields are
	 * sent as empty strings.
	 */
	private void submitPassword(String newPwd) {
		RequestServer server = new  RequestServer(this,"",new ChangePasswordCallback(this));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userIcon", "");
		params.put("nickName", "");
		params.put("userID", userId);
		params.put("userPwd", newPwd);
		server.execute("modifyUserInfo", CommonUtils.mapToJson(params));
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonUtils.removeActivity(this);
	}

}
