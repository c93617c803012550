/*
 * Screen for changing the user's nickname. It reads userId from the saveUserMes preferences and
 * checks the typed name on the confirm tap. It then sends the name through a modifyUserInfo
 * request, and ChangeNameCallback handles the reply. The activity registers itself with
 * CommonUtils on create and removes itself on destroy.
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

import com.velnoria.health.BaseActivity;
import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;

import java.util.HashMap;

public class ChangeNameActivity extends BaseActivity implements
        OnClickListener {

    private ImageView backButton;
    private ImageView okButton;
    private SharedPreferences prefs;
    private EditText nameInput;

    private String userId;
    private String nickName;
    private String userPassword;
    String newName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "更换昵称";
        // This registration is paired with removeActivity in onDestroy.
        CommonUtils.addActivity(this);
        setContentView(R.layout.activity_change_name);

        prefs = getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
        // Missing values default to the string "0".
        userId = prefs.getString("userId", "0");
        nickName = prefs.getString("nickName", "0");
        userPassword = prefs.getString("userPassword", "0");

        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        okButton = (ImageView) findViewById(R.id.img_ok);
        okButton.setOnClickListener(this);
        nameInput = (EditText) findViewById(R.id.edt_name);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                ChangeNameActivity.this.finish();
                break;
            case R.id.img_ok:
                // The name is not trimmed, so leading or trailing spaces fail the pattern.
                newName = nameInput.getText().toString();
                // Accepts 1 to 10 characters, each an ASCII letter, a digit or a character in the
                // CJK ideograph range U+4E00 to U+9FA5. For example, "Ann2024" passes and "Ann_1"
                // fails on the underscore.
                if (TextUtils.isEmpty(newName)
                        || !newName.matches("^[0-9a-zA-Z\u4e00-\u9fa5]{1,10}$")) {
                    CommonUtils.showToast(this, R.string.user_changename_tishi);
                } else {
                    if (CommonUtils.isNetworkAvailable(this)) {
                        submitName();
                    } else {
                        CommonUtils.showToast(this, R.string.network_not_connect);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only nickName carries a value; userIcon and userPwd are sent as empty strings. The password
     * and photo screens use the same pattern for their own field.
     */
    private void submitName() {
        RequestServer server = new RequestServer(this, "",
                new ChangeNameCallback(this));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userIcon", "");
        params.put("nickName", newName);
        params.put("userID", userId);
        params.put("userPwd", "");
        server.execute("modifyUserInfo", CommonUtils.mapToJson(params));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtils.removeActivity(this);
    }
}
