/*
 * Handles the registration response. On retCode "0" it saves the registered account as "userName"
 * in the "saveUserMes" preferences. It then builds a LoginFragment carrying shiftFlag when one is
 * set, goes back, clears the back stack and shows the login screen. Other retCodes show retMsg as
 * a toast. The progress dialog starts in onStart and is stopped on both success and failure.
 */
package com.velnoria.health.personal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.velnoria.health.MainActivity;
import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.view.CustomProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback implements RequestCallback {
    
    /**
     * retMsg of the last parsed response.
     */
    String message;
    
    final RegisterFragment fragment;
    
    RegisterCallback(RegisterFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onStart() {
        CustomProgressDialog.startProgressDialog(fragment.activity, fragment.getString(R.string.reg_being));
    }
    
    @Override
    public void onFinish() {}
    
    @Override
    public void onSuccess(Object obj) {
        CustomProgressDialog.stopProgressDialog();
        String json = (String) obj;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String retCode = jsonObject.getString("retCode");
            String statuCode = jsonObject.getString("statuCode");
            message = jsonObject.getString("retMsg");
            if ("0".equals(retCode)) {// 成功
                SharedPreferences sp = fragment.activity.getSharedPreferences("saveUserMes", fragment.activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("userName", fragment.account);
                // commit writes synchronously, so the name is stored before the screen changes.
                editor.commit();// 提交修改
                LoginFragment loginFragment = new LoginFragment();
                // A null or empty shiftFlag leaves the LoginFragment with no arguments.
                if (!TextUtils.isEmpty(fragment.shiftFlag)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shiftFlag", fragment.shiftFlag);
                    loginFragment.setArguments(bundle);
                }
                ((MainActivity) fragment.activity).back();
                ((MainActivity) fragment.activity).clearBackStack();
                ((MainActivity) fragment.activity).replaceFragment(loginFragment, false);
            } else {
                CommonUtils.showToastText(fragment.activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            CommonUtils.showToast(fragment.activity, R.string.network_exception);
        }
    }
    
    @Override
    public void onFailure(String obj) {
        CustomProgressDialog.stopProgressDialog();
    }
    
}
