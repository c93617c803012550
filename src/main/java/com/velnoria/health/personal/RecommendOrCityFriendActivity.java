/*
 * Opens either the recommended-friend list or the same-city friend list, chosen by the whereFrom
 * intent extra. The chosen fragment is placed in the activity's single container.
 */
package com.velnoria.health.personal;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Window;

import com.velnoria.health.BaseActivity;
import com.velnoria.health.R;

/**
 * 推荐好友或同城好友 activity
 */
public class RecommendOrCityFriendActivity extends BaseActivity  {

    /**创建activity*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        pageName = "推荐好友或同城好友";
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recommend_friend);
		/*1.判断选中的是推荐好友还是同城好友 展示选中的Fragment*/
        String flag = getIntent().getStringExtra("whereFrom");
        // Only the exact string "recommend" picks AddFriendFragment; any other value shows
        // CityFriendFragment.
        if(flag.equals("recommend")){
            showFragment(new AddFriendFragment(),false);
        }else {
            showFragment(new CityFriendFragment(),false);
        }
	}

    /**
     * 开启一个Fragment
     *
     * @param fragment
     */
    private void showFragment(Fragment fragment,boolean addToBackStack) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (!fragment.isAdded()) {    // 如果当前fragment未被添加，则添加到Fragment管理器中
            transaction.replace(R.id.fgt_recommend_and_city_friend, fragment);
        }
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // Commits even after state has been saved; a commit made that late is not restored if the
        // activity is recreated. Both callers pass false, so no back stack entry is added.
        transaction.commitAllowingStateLoss();
    }
}
