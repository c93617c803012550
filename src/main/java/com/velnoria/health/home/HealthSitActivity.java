/*
 * Hosts the health-sit screens in one container. The intent's shiftFlag extra is matched against
 * two string resources, and the matching choice opens HealthLifeMainFragment with a "gesture" or
 * "tips" argument. Back presses check both the container's fragment and the fragment that
 * HealthLifeMainFragment reports as current. Depending on these, they finish the activity, pop
 * that fragment's nested manager or fall back to the default behaviour. The activity registers
 * itself with CommonUtils on create and removes itself on destroy.
 */
package com.velnoria.health.home;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Window;

import com.velnoria.health.BaseActivity;
import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.healthlife.HealthLifeCommonListFragment;
import com.velnoria.health.healthlife.HealthLifeItemDetailFragment;
import com.velnoria.health.healthlife.HealthLifeMainFragment;
import com.velnoria.health.healthlife.MeditationGestureFragment;
import com.velnoria.health.view.CustomProgressDialog;

public class HealthSitActivity extends BaseActivity{
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "处理主页打坐姿势";
		CommonUtils.addActivity(this);
		// requestWindowFeature must come before setContentView, otherwise the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_health_sit);
        
        // getExtras() must not be null here; an intent started without extras fails on this line.
        String shiftFlag = this.getIntent().getExtras().getString("shiftFlag");
		
		// If shiftFlag matches neither resource string, no fragment is added and the container
		// stays empty.
		if(this.getString(R.string.sit_gesture).equals(shiftFlag)){//点击 查看打坐姿势
			Bundle bundle = new Bundle();//bundle用于传值
			bundle.putString("shiftFlag", "gesture");//存放shiftFlag用于获取跳转打坐姿势
			HealthLifeMainFragment healthLifeMainFragment = new HealthLifeMainFragment();//实例化fragment
			healthLifeMainFragment.setArguments(bundle);//把bundle封装传给healthLifeMainFragment值
			showFragment(healthLifeMainFragment, false);//显示healthLifeMainFragment
		}else if(this.getString(R.string.sit_tips).equals(shiftFlag)){//点击 查看打坐小贴士
		    Bundle bundle = new Bundle();//bundle用于传值
	        bundle.putString("shiftFlag", "tips");//存放shiftFlag传入值
	        HealthLifeMainFragment healthLifeMainFragment = new HealthLifeMainFragment();//实例化healthLifeMainFragment
	        healthLifeMainFragment.setArguments(bundle);//把bundle封装传给healthLifeMainFragment值
	        showFragment(healthLifeMainFragment, false);//跳转healthLifeMainFragment
		}
	}
	
	/**
     * 切換到指定的fragment
     * @param fragment
     * @param isBackStack
     */
	public void showFragment(Fragment fragment, boolean isBackStack) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// A fragment that is already added is not replaced again, yet the transaction is still
		// committed, possibly holding only the back-stack entry.
		if (!fragment.isAdded()) {
			ft.replace(R.id.flt_health_container, fragment);
		}
		if (isBackStack) {
			ft.addToBackStack(null);
		}
		// Allows the commit after the activity state has been saved, at the cost of losing this
		// change if the activity is recreated.
		ft.commitAllowingStateLoss();
	}

	public void back() {
		getFragmentManager().popBackStack();
	}
	
	@Override
	public void onBackPressed() {
		FragmentManager fragmentManager = getFragmentManager();
		Fragment currentFragment = HealthLifeMainFragment.getCurrentFragment();
		// Any visible progress dialog is closed first, on every branch.
		CustomProgressDialog.stopProgressDialog();
		// && binds tighter than ||, so a current HealthLifeCommonListFragment finishes the
		// activity whatever the container holds, while MeditationGestureFragment does so only when
		// the container holds HealthLifeMainFragment.
		if(fragmentManager.findFragmentById(R.id.flt_health_container) instanceof HealthLifeMainFragment
				&&currentFragment instanceof MeditationGestureFragment||currentFragment instanceof HealthLifeCommonListFragment){
			this.finish();
		}else if(fragmentManager.findFragmentById(R.id.flt_health_container) instanceof HealthLifeMainFragment
				&&currentFragment instanceof HealthLifeItemDetailFragment){
			// A detail page is left by popping the nested manager of HealthLifeMainFragment, so
			// the activity stays open.
			HealthLifeMainFragment.getContentFragmentManager().popBackStack();
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonUtils.removeActivity(this);
	}
}
