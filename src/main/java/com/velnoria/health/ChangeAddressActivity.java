/*
 * Screen for changing the user's region. It hosts a chain of selection fragments in fgt_context,
 * starting with the province list, and sends the chosen address to the server for the stored
 * userId. Fragments are swapped through showFragment, and modifyAddress posts the final choice,
 * whose reply ModifyAddressCallback handles.
 */
package com.velnoria.health;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.personal.ChooseProvinceFragment;

import java.util.HashMap;
import java.util.Map;

public class ChangeAddressActivity extends BaseActivity {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pageName ="修改地区";
        CommonUtils.addActivity(this);
        // Must run before setContentView; Android rejects window feature requests once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_address);
        prefs = getSharedPreferences("saveUserMes", MODE_PRIVATE);
        editor = prefs.edit();
        // Empty string when no user is stored; it is then sent as userID unchanged.
        userId = prefs.getString("userId", "");
        // 首先加载的省份Fragment
        showFragment(new ChooseProvinceFragment(), false);
    }

    /**
     * 加载选择的地区Fragment
     */
    public void showFragment(Fragment fragment, boolean checkFragment){
        FragmentManager f = getFragmentManager();
        FragmentTransaction ft = f.beginTransaction();
        if (!fragment.isAdded()) { // 先判断是否被add过
            ft.replace(R.id.fgt_context, fragment);
        }
        // With true, Back pops to the previous choice; the first province fragment passes false,
        // so Back leaves the screen.
        if(checkFragment){
            ft.addToBackStack(null);
        }
        // Commits even after the activity state has been saved, accepting that the change may be
        // lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * 修改用户的地区信息
     */
    public void modifyAddress(String address){
        RequestServer requestServer = new RequestServer(this, "", new ModifyAddressCallback(this,address));
        String url = "modifyUserInfo";
        Map<String,String> userInfo = new HashMap<String,String>();
        userInfo.put("userID", userId);
        userInfo.put("address", address);
        String json = CommonUtils.mapToJson(userInfo);
        requestServer.execute(url, json);
    }

}
