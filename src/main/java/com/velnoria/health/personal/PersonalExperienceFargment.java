/*
 * Shows the user's name, gender icon and avatar from the saveUserMes preferences, and asks the
 * server's getPoint operation for the user's points, with the reply going to
 * PersonalExperienceCallback. onCreate keeps the activity. onCreateView binds the views, and
 * initUserInfo then loads the preferences and sends the request. onResume refreshes the name,
 * gender icon and avatar each time the fragment comes back. The preferences field set in
 * initUserInfo is shared by onResume and applyGenderIcon, so initUserInfo has to run before them.
 * The back image casts the host to MainActivity, so this fragment must live inside one.
 */
package com.velnoria.health.personal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.MainActivity;
import com.velnoria.health.R;
import com.velnoria.health.common.CircularImage;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.common.StoragePaths;

import java.util.HashMap;

/**
 * 我的经验值  Fragment
 *
 *
 */
public class PersonalExperienceFargment extends BaseFragment implements View.OnClickListener {

    /** 昵称 */
    private TextView nameText;
    /** 头像 */
    CircularImage photoImage;

    /** 昵称 */
    private String nickName;
    /** 用户ID */
    private String userId;

    /**返回按钮*/
    private ImageView backButton;

    /**获取我的经验值*/
    TextView experienceText;
    /**获取我的等级*/
    TextView gradeText;
    /**获取我的排名*/
    TextView experienceRankText;


    /** SharedPreferences  */
    private SharedPreferences preferences;

    Activity activity;

    /** StoragePaths */
    StoragePaths fileHelper;
    /**记录图片的url*/
    String iconUrl;

    private Drawable maleIcon;
    private Drawable femaleIcon;

    /**
     * The handler is built when the fragment object is created, on that thread's looper, and is
     * passed to showCircularImage in onResume.
     */
    Handler handler = new Handler(new PersonalExperienceHandler(this));

    /** 创建Fragment */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "我的经验Fragment";
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewParent=inflater.inflate(R.layout.fragment_personal_experience, container, false);
        // 绑定控件
        bindViews(viewParent);
        // 初始化用户信息
        initUserInfo();

        return viewParent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume reads the nickName key while initUserInfo reads userName, so after resuming the
        // name comes from nickName and is empty if that key is absent.
        nickName = preferences.getString("nickName", "");
        nameText.setText(nickName);
        // 显示性别
        applyGenderIcon();
        // 加载头像图片
        iconUrl = preferences.getString("userIcon", "0");
        CommonUtils.showCircularImage(iconUrl, userId, photoImage, handler, fileHelper, activity);
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // The preferences field is set here, during onCreateView, which always runs before
        // onResume reads it.
        preferences = activity.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
        nickName = preferences.getString("userName", "");
        userId = preferences.getString("userId", "");
        nameText.setText(nickName);
        // When offline, no points request is sent, and only a toast is shown.
        if (CommonUtils.isNetworkAvailable(activity)) {
            requestPoint();
        } else {
            CommonUtils.showToast(activity, R.string.network_not_connect);
        }
    }

    /**
     * 绑定控件
     */
    private void bindViews(View viewParent) {
        // 头像加载
        fileHelper = new StoragePaths(activity, activity.getPackageName());

        // 获取昵称
        nameText = (TextView) viewParent.findViewById(R.id.txt_name);
        // 获取头像
        photoImage = (CircularImage) viewParent.findViewById(R.id.img_photo);

        // 获取返回按钮
        backButton = (ImageView) viewParent.findViewById(R.id.img_experience_back);
        backButton.setOnClickListener(this);

        // 获取我的经验值
        experienceText = (TextView)viewParent.findViewById(R.id.tv_experience_value);
        // 获取我的经验值排名
        experienceRankText = (TextView)viewParent.findViewById(R.id.tv_experience_rank);
        // 获取我的等级
        gradeText = (TextView)viewParent.findViewById(R.id.tv_current_grade);

        maleIcon = getResources().getDrawable(R.drawable.gender_man);
        // setCompoundDrawables draws with a drawable's existing bounds, so each icon gets its own
        // minimum size here; without bounds the icon would not appear next to the name.
        maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
        femaleIcon = getResources().getDrawable(R.drawable.gender_woman);
        femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // 点击返回按钮，返回到个人中心页面
            case R.id.img_experience_back:
                ((MainActivity) activity).back();
                break;
        }

    }

    /* 获取经验值 */
    private void requestPoint(){
        RequestServer server=new RequestServer(getActivity(),
                "",new PersonalExperienceCallback(this));
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("userID", userId);
        server.execute("getPoint",CommonUtils.mapToJson(map));
    }

    /**
     * 设置性别
     */
    private void applyGenderIcon() {
        // A missing gender defaults to 1. Value 1 shows the male icon, 2 shows the female icon,
        // and any other value clears the icon. The padding is 10 in all three cases.
        int gender = preferences.getInt("gender", 1);
        switch(gender) {
            case 1:
                nameText.setCompoundDrawables(maleIcon, null, null, null);
                nameText.setCompoundDrawablePadding(10);
                break;
            case 2:
                nameText.setCompoundDrawables(femaleIcon, null, null, null);
                nameText.setCompoundDrawablePadding(10);
                break;
            default:
                nameText.setCompoundDrawables(null, null, null, null);
                nameText.setCompoundDrawablePadding(10);
                break;
        }
    }
}
