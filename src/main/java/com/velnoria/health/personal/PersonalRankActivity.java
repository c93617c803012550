/*
 * Hosts the personal ranking screen, where three tabs (today, month and all) switch fragments in
 * one container. onCreate sets up the title bar and tabs and shows a first today fragment. onClick
 * keeps exactly one tab selected and creates each tab's fragment lazily, reusing it on later taps.
 * showFragment does each switch by replacing the container's content, without a back stack, so the
 * back image simply finishes the activity.
 */
package com.velnoria.health.personal;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoria.health.BaseActivity;
import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;

/**
 * 我的ranklist  activity
 */
public class PersonalRankActivity extends BaseActivity implements View.OnClickListener {
	/** 返回键 */
	private ImageView backButton;
	/** 标题 */
	private TextView titleText;
	/** 返回首页 */
	private ImageView homeButton;
    /*今日tab*/
    private TextView todayTab;
    /*总排行标tab*/
    private  TextView allTab;
    /*月排行tab*/
    private TextView monthTab;
    /*今日排行Fragment*/
    private PersonalTodayRankFragment todayFragment;
    /*总排行标Fragment*/
    private Fragment allFragment;
    /*月排行Fragment*/
    private Fragment monthFragment;


	/*创建Activity*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        pageName = "个人排行榜";
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rank_list);
		// Paired with removeActivity in onDestroy.
		CommonUtils.addActivity(this); // 添加进activity退出数组
		// initViews marks the today tab selected to match the first fragment shown. That
		// fragment is a separate instance, so todayFragment stays null until the today tab is
		// tapped.
		initViews();

		//展示今日排行fragment
       showFragment(new PersonalTodayRankFragment());

	}

	/*配置资源*/
	private void initViews() {
		// 绑定控件
		backButton = (ImageView) this.findViewById(R.id.fragment_back);
		backButton.setOnClickListener(this);
		homeButton = (ImageView) this.findViewById(R.id.fragment_home);
		homeButton.setVisibility(View.GONE);
		titleText = (TextView) this.findViewById(R.id.fragment_title);
		titleText.setText(R.string.rank_list);


        //绑定tab
        todayTab = (TextView)findViewById(R.id.tv_today);
        todayTab.setOnClickListener(this);
        allTab = (TextView)findViewById(R.id.tv_all);
        allTab.setOnClickListener(this);
        monthTab = (TextView)findViewById(R.id.tv_month);
        monthTab.setOnClickListener(this);


        //初始化选中今日排行榜
        todayTab.setSelected(true);
        allTab.setSelected(false);
        monthTab.setSelected(false);
	}

    /**
     * 替换显示的Fragment
     *
     * @param fragment
     *            要替换到的Fragment
     */
    public void showFragment(Fragment fragment) {
        // Replace removes whatever fragment was in the container. No back stack entry is added, so
        // the system back key leaves the activity instead of returning to the previous tab.
        getFragmentManager().beginTransaction().replace(R.id.flt_friend_circle_container, fragment).commit();
    }


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
            //今日排行tab
            case R.id.tv_today:
                todayTab.setSelected(true);
                allTab.setSelected(false);
                monthTab.setSelected(false);
                // Created once and then kept. A replaced fragment loses its view, so showing it
                // again rebuilds the view and its setupList starts again from page 1.
                if(todayFragment ==null){
                    todayFragment  = new PersonalTodayRankFragment();
                }
                // Tapping the tab that is already showing its fragment only updates the selection
                // states and sends no new transaction.
                if(!todayFragment.isAdded()){
                    showFragment(todayFragment);
                }
                break;

            //月排行tab
            case R.id.tv_month:
                todayTab.setSelected(false);
                allTab.setSelected(false);
                monthTab.setSelected(true);
                if(monthFragment ==null){
                    monthFragment = new PersonalMonthRankFragment();
                }
                if(!monthFragment.isAdded()){
                    showFragment(monthFragment);
                }
                break;

            //总排行榜tab
            case R.id.tv_all:
                todayTab.setSelected(false);
                allTab.setSelected(true);
                monthTab.setSelected(false);
                if(allFragment ==null){
                    allFragment = new PersonalAllRankFragment();
                }
                if(!allFragment.isAdded()){
                    showFragment(allFragment);
                }
                break;

            // 点击返回按钮，关闭当前页面
            case R.id.fragment_back:
                // Closes the screen; onDestroy then takes it off the activity list.
                finish();
                break;
            default:
                break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonUtils.removeActivity(this); // 从数组中移除activity
	}


}
