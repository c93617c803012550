/*
 * Logs a user in with a phone number or email plus password, then sends them to the screen named
 * by the "shiftFlag" argument. onClick validates the input, MD5-hashes the password and starts a
 * LoginTask that posts a "userLogin" SOAP request on a background thread and, when retCode is "0",
 * also logs into chat there. Back on the UI thread, onLoginResult stores the returned profile in
 * the "saveUserMes" preferences and replaces the MainActivity fragment, or shows the server's
 * message. The back button uses the "isQuit" flag, read in onResume, to choose between going home
 * and popping the stack.
 */
package com.velnoria.health.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.HomeFragment;
import com.velnoria.health.MainActivity;
import com.velnoria.health.PersonalMainFragment;
import com.velnoria.health.R;
import com.velnoria.health.circle.CircleMainFragment;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.common.YSApplication;
import com.velnoria.health.healthlife.HealthLifeMainFragment;
import com.velnoria.health.home.CircleChatActivity;
import com.velnoria.health.home.DaySignFragment;
import com.velnoria.health.home.MeditationActivity;
import com.velnoria.health.utils.ChatUtils;
import com.velnoria.health.view.CustomProgressDialog;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    // 用户手机号码，用户密码
    private String phone, password, encryptedPassword;

    private EditText phoneInput, pswInput;
    private Button loginButton;
    private TextView titleView;
    private ImageView backButton, homeButton;

    private View rootView = null;
    private TextView registerText;

    /**
     * The running task; set to null when it finishes or is cancelled. login creates a new one
     * without checking for an existing task.
     */
    private LoginTask loginTask = null;

    Activity activity;

    // 是否为退出登录状态
    private boolean isQuit;

    /**
     * Destination marker from the fragment arguments; passed on to RegisterFragment and used by
     * onLoginResult to pick where to go.
     */
    private String shiftFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        pageName = "登录Fragment";
        activity = getActivity();
        // 隐藏主activity的底部
        ((MainActivity) getActivity()).setBottomVisibility(View.GONE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            shiftFlag = bundle.getString("shiftFlag");
        }
        // The inflated view is cached, so a fragment returning from the back stack reuses it;
        // onViewCreated still runs again and rebinds all listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_login, null);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneInput = (EditText) view.findViewById(R.id.user_num);

        backButton = (ImageView) view.findViewById(R.id.fragment_back);
        backButton.setOnClickListener(this);

        homeButton = (ImageView) view.findViewById(R.id.fragment_home);
        homeButton.setVisibility(View.GONE);

        titleView = (TextView) view.findViewById(R.id.fragment_title);
        titleView.setText(R.string.login);

        pswInput = (EditText) view.findViewById(R.id.user_psw);

        // LoginKeyboardLayoutListener gets a reference to this fragment and is called on every
        // global layout of the password field's tree.
        pswInput.getViewTreeObserver().addOnGlobalLayoutListener(new LoginKeyboardLayoutListener(this));

        // 隐藏系统自带的全选和粘贴
        pswInput.setText("");
        // PasswordSelectionBlocker receives this fragment and stands in for the default
        // text-selection action mode on the password field.
        pswInput.setCustomSelectionActionModeCallback(new PasswordSelectionBlocker(this));

        registerText = (TextView) view.findViewById(R.id.tv_register);

        loginButton = (Button) view.findViewById(R.id.user_login);

        registerText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefrens = activity.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
        // "0" is the default that marks "no name saved yet"; it is never written back.
        String userName = prefrens.getString("userName", "0"); // 获得用户SharedPreferences中的用户名
        isQuit = prefrens.getBoolean("isQuit", false);
        // Cleared first, so the field shows nothing rather than stale text when no name was saved.
        phoneInput.setText("");
        if (!"0".equals(userName)) { // 不为第一次登录
            phoneInput.setText(userName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                CommonUtils.hideKeyboard(activity);
                Bundle bundle = new Bundle();
                // The register screen receives the same shiftFlag this fragment was given.
                bundle.putString("shiftFlag", shiftFlag);
                RegisterFragment registerFragment = new RegisterFragment();
                registerFragment.setArguments(bundle);
                ((MainActivity) activity).replaceFragment(registerFragment, true);
                // 隐藏主activity的底部
                ((MainActivity) activity).setBottomVisibility(View.GONE);
                break;
            case R.id.user_login:
                // Order is validate, check network, hash, then send. If hashing throws, md5Psw
                // stays null and nothing is sent, with no message shown.
                if (validateInput()) {
                    if (CommonUtils.isNetworkAvailable(activity)) {
                        String md5Psw = null;
                        try {
                            md5Psw = CommonUtils.md5(password);
                            encryptedPassword = md5Psw;
                        } catch (NoSuchAlgorithmException
                                | UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if(!TextUtils.isEmpty(md5Psw)) {
                            login(phone, md5Psw);
                        }
                    }else {
                        CommonUtils.showToast(activity, R.string.network_not_connect);
                    }
                }
                break;
            case R.id.fragment_back:
                CommonUtils.hideKeyboard(activity);
                if (isQuit) {
                    SharedPreferences.Editor editor = activity.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("isQuit", false);
                    editor.commit();

                    ((MainActivity) activity).clearBackStack();
                    ((MainActivity) activity).replaceFragment(new HomeFragment(), false);
                } else {
                    ((MainActivity) activity).back();
                }
                break;
        }
    }

    // 验证输入的信息是否符合要求
    private boolean validateInput() {
        // 获取到用户输入的手机号和密码
        phone = phoneInput.getText().toString().trim();
        // Leading and trailing spaces are dropped before validation and before hashing, so "abc123
        // " is hashed as "abc123".
        password = pswInput.getText().toString().trim();
        boolean succ = false;

        if (!TextUtils.isEmpty(phone)) {
            // An "@" anywhere makes the input an email; otherwise it must be a phone number.
            if (phone.contains("@")) {
                if (!phone.matches("^([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)*@([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$")) {
                    CommonUtils.showToast(activity, R.string.mail_irregular);
                    return succ;
                }
            } else {
                // matches needs the whole string: 11 digits, starting with 1 then 3–9; e.g.
                // 13812345678 passes, 12812345678 fails.
                if (!phone.matches("[1][3-9]\\d{9}")) { // 判断手机号是否符合要求
                    CommonUtils.showToast(activity, R.string.phone_irregular);
                    return succ;
                }
            }

            if (!TextUtils.isEmpty(password)) { // 判读输入的密码是否为空
                // The lookaheads reject all-digit and all-letter input; e.g. "abc123" passes,
                // while "123456", "abcdef" and "abc_123" fail.
                if (!password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9a-zA-Z]{6,20}")) { // 判断密码是否为6到20位字母和数字组合
                    CommonUtils.showToast(activity, R.string.psw_irregular);
                    return succ;
                }
                succ = true;
                return succ; // 可以开始登录操作
            } else {
                CommonUtils.showToast(activity, R.string.pass_empty);
                return succ;
            }

        } else {
            CommonUtils.showToast(activity, R.string.phone_empty);
            return succ;
        }
    }

    /**
     * 用户登录
     */
    private void login(String userName, String userPwd) {
        // The task receives the hashed password through its constructor.
        loginTask = new LoginTask(userPwd);

        HashMap<String, String> userLoginMap = new HashMap<String, String>();
        userLoginMap.put("userName", userName);
        userLoginMap.put("userPwd", userPwd);
        // The installation id goes with the credentials in the same JSON body.
        String deviceId = CommonUtils.getInstallationId(activity);
        userLoginMap.put("deviceId", deviceId);
        String userLoginJson = CommonUtils.mapToJson(userLoginMap);
        // Element 0 is the SOAP operation name and element 1 its JSON body; requestLogin reads
        // them in that order.
        loginTask.execute(new String[]{"userLogin", userLoginJson});
    }

    /**
     * A raw AsyncTask: results travel as Object and are cast back to String in onPostExecute.
     */
    public class LoginTask extends AsyncTask {

        private final String password;

        public LoginTask(String password) {
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog started here is stopped in either onCancelled or onLoginResult.
            CustomProgressDialog.startProgressDialog(activity, activity.getString(R.string.login_being)); // 显示登录进度条
        }

        @Override
        protected Object doInBackground(Object... params) {
            // The cast holds because login hands a String[] as the whole varargs array, so params
            // is that same String[] at run time.
            return requestLogin((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onLoginResult((String) result);
        }

        @Override
        protected void onCancelled() {
            // Cancellation only clears the reference and the dialog; the user gets no message.
            loginTask = null;
            CustomProgressDialog.stopProgressDialog();
        }

        protected String requestLogin(String... params) {
            // Every failure here collapses to "", which onLoginResult reports as a network
            // exception.
            String receive = "";
            try {
                RequestServer requestServer = new RequestServer(activity);
                // 调用java调soap的方法访问服务器
                receive = requestServer.callSoap(params[0], params[1],
                        10000);

                if (!TextUtils.isEmpty(receive)) {
                    JSONObject jsonObj;
                    try {
                        jsonObj = new JSONObject(receive);
                        String retCode = jsonObj.getString("retCode");
                        String statuCode = jsonObj.getString("statuCode");
                        // Chat login runs on this background thread using encryptedPassword, the
                        // hash, only when retCode is "0". getString throws if "retCode" or
                        // "statuCode" is missing, turning even a successful reply into "".
                        if ("0".equals(retCode)) {
                            ChatUtils.loginChat(jsonObj.getString("userID"), encryptedPassword);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON is treated like no reply at all.
                        receive = "";
                    }
                } else {
                    receive = "";
                }

            } catch (Exception e) {
                Log.i("loginTag", e.toString());
                receive = "";
            }
            return receive;
        }

        protected void onLoginResult(String retValue) {
            // Clearing the task and the dialog first means every branch below ends with no dialog
            // showing.
            loginTask = null;
            CustomProgressDialog.stopProgressDialog();
            // This exact text is checked before any parsing; when it matches, it is shown as the
            // toast.
            if (!retValue.equals("环信登录失败")) {
                if (!TextUtils.isEmpty(retValue)) {
                    JSONObject jsonObj;
                    try {
                        jsonObj = new JSONObject(retValue);
                        String retCode = jsonObj.getString("retCode");
                        // 提示信息状态码
                        String statuCode = jsonObj.getString("statuCode");
                        // 提示信息
                        String retMsg = jsonObj.getString("retMsg");
                        // retMsg is read before retCode is checked, so a success reply without
                        // "retMsg" throws JSONException and lands in the catch below, which shows
                        // no message.
                        if ("0".equals(retCode)) { // 0是登录成功
                            String userID = jsonObj.getString("userID");
                            String userName = jsonObj.getString("userName");
                            String nickName = jsonObj.getString("nickName");
                            String iconUrl = jsonObj.getString("iconUrl");
                            int gender = jsonObj.getInt("gender");
                            String city = jsonObj.getString("city");
                            SharedPreferences prefs = activity.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
                            // The user id is kept in memory here as well as in the preferences
                            // below.
                            YSApplication.currentUserId = userID;
                            SharedPreferences.Editor editor = prefs.edit();

                            editor.putString("userId", userID);
                            // Qualified with LoginFragment.this because the task's own password
                            // field (the hash) shadows it; the value stored is the trimmed input.
                            editor.putString("userPassword", LoginFragment.this.password);
                            editor.putString("userName", userName);
                            editor.putString("nickName", nickName);
                            editor.putString("userIcon", iconUrl);
                            editor.putInt("gender", gender);
                            editor.putString("city", city);
                            editor.putBoolean("isLoging", true);
                            // Resetting isQuit makes a later back from this screen a normal back
                            // instead of the go-home path.
                            editor.putBoolean("isQuit", false);
                            editor.putBoolean("isForceQuit", false);
                            // commit writes synchronously, so the screens opened next already see
                            // the new values.
                            editor.commit();

                            CommonUtils.hideKeyboard(activity);

                            // Each known flag clears the back stack and then either replaces the
                            // fragment or starts an activity; e.g. "sport" opens
                            // HealthLifeMainFragment with shiftFlag "sport". An unknown non-empty
                            // flag goes to PersonalMainFragment; an empty one goes to
                            // HomeFragment.
                            if (!TextUtils.isEmpty(shiftFlag)) {
                                if (shiftFlag.equals(getString(R.string.person_center))) {
                                    ((MainActivity) activity).clearBackStack();
                                    ((MainActivity) activity).replaceFragment(new PersonalMainFragment(), false);
                                } else if (shiftFlag.equals(getString(R.string.first_page))) {
                                    ((MainActivity) activity).clearBackStack();
                                    ((MainActivity) activity).replaceFragment(new HomeFragment(), false);
                                } else if (shiftFlag.equals(getString(R.string.start_meditation))) {
                                    ((MainActivity) activity).clearBackStack();
                                    Intent intent = new Intent(getActivity(), MeditationActivity.class);
                                    startActivity(intent);
                                } else if (shiftFlag.equals(getString(R.string.day_sign))) {
                                    ((MainActivity) activity).clearBackStack();
                                    ((MainActivity) activity).replaceFragment(new DaySignFragment(), false);
                                } else if (shiftFlag.equals(getString(R.string.circle_chat))) {
                                    ((MainActivity) activity).clearBackStack();
                                    Intent intent = new Intent(getActivity(), CircleChatActivity.class);
                                    startActivity(intent);
                                } else if (shiftFlag.equals(getString(R.string.user_circle))) {
                                    ((MainActivity) activity).clearBackStack();
                                    ((MainActivity) activity).replaceFragment(new CircleMainFragment(), false);
                                } else if (shiftFlag.equals("sport")) {
                                    ((MainActivity) activity).clearBackStack();
                                    HealthLifeMainFragment healthLifeMainFragment = new HealthLifeMainFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("shiftFlag", "sport");
                                    healthLifeMainFragment.setArguments(bundle);
                                    ((MainActivity) activity).replaceFragment(healthLifeMainFragment, false);
                                } else if (shiftFlag.equals("food")) {
                                    ((MainActivity) activity).clearBackStack();
                                    HealthLifeMainFragment healthLifeMainFragment = new HealthLifeMainFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("shiftFlag", "food");
                                    healthLifeMainFragment.setArguments(bundle);
                                    ((MainActivity) activity).replaceFragment(healthLifeMainFragment, false);
                                } else {
                                    ((MainActivity) getActivity()).clearBackStack();

                                    ((MainActivity) activity).replaceFragment(new PersonalMainFragment(), false);
                                }
                            } else {
                                ((MainActivity) getActivity()).clearBackStack();
                                ((MainActivity) activity).replaceFragment(new HomeFragment(), false);
                            }

                        } else { // 登录失败
                            // The server's own message is shown as given.
                            CommonUtils.showToastText(activity, retMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        // A JSON failure stops the dialog again but tells the user nothing.
                        CustomProgressDialog.stopProgressDialog();
                    } catch (Exception e) {
                        CustomProgressDialog.stopProgressDialog();
                        // Any other exception, including one thrown during the navigation above,
                        // is reported as a network exception.
                        CommonUtils.showToast(activity, R.string.network_exception);
                    }

                } else {
                    CustomProgressDialog.stopProgressDialog();
                    // An empty reply is what requestLogin returns for every failure it catches.
                    CommonUtils.showToast(activity, R.string.network_exception);
                }
            } else {
                CommonUtils.showToastText(activity, "环信登录失败");
            }
        }
    }
}
