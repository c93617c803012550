/*
 * Password-recovery screen for a phone number passed in through the arguments. onCreateView reads
 * the login tag and phone from the bundle, using keys taken from string resources. onViewCreated
 * shows that phone in a disabled field, sets the title and wires the back button to
 * MainActivity.back(). A countdown Timer field is cancelled in onDestroyView whenever one exists.
 */
package com.velnoria.health.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.MainActivity;
import com.velnoria.health.R;

import java.util.Timer;

/**
 * 说明：找回密码
 * 注释：参数1：登录标识，
 * 　　　参数2：手机号
 */
public class FindPassWordFragment extends BaseFragment implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView, tipView;
    private Button submitButton;

    private EditText phoneEdit, codeEdit;
    private String loginTag, phoneNumber;//参数
    /**
     * The countdown length is 60 seconds. secondsLeft starts at 0.
     */
    public final int countdownSeconds = 60;//倒计时时长（秒）
    private int secondsLeft = 0;//当前（剩余）倒计时
    private Timer countdownTimer;
    private Activity activity;

    private String newPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        pageName = "找回密码Fragment";
        activity = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The keys come from string resources, so the code that builds this bundle must use
            // the same resources.
            loginTag = bundle.getString(getString(R.string.login_tag));
            phoneNumber = bundle.getString(getString(R.string.phone));
        }
        return inflater.inflate(R.layout.fragment_find_user_passwd, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phoneEdit = (EditText) view.findViewById(R.id.user_phone_edt);
        // Since the field is disabled, the shown phone is whatever the arguments carried. A null
        // value shows an empty field.
        phoneEdit.setText(phoneNumber);
        phoneEdit.setEnabled(false);

        backButton = (ImageView) view.findViewById(R.id.fragment_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) view.findViewById(R.id.fragment_title);
        titleView.setText(R.string.find_pass);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_passwd:
                readInputs();
                break;
            case R.id.fragment_back:
                ((MainActivity) activity).back();
                break;

        }
    }

    private void readInputs() {
        phoneNumber = phoneEdit.getText().toString().trim();
        String codeText = codeEdit.getText().toString().trim();
    }

    private void enableSubmitButton() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where no countdown was ever created.
        if (countdownTimer != null)
            countdownTimer.cancel();
    }

    private void cancelCountdown() {
    }

    private void resetFields() {
    }

}
