/*
 * Hosts the health-life screen: a top bar and three tabs (knowledge, sport, food) over the child
 * container id_content, whose content it swaps with child-fragment transactions. On each view
 * creation it reads the login flag from preferences and uses the shiftFlag argument to choose the
 * first child shown. The sport and food tabs need login; without it, the activity's main content
 * moves to a LoginFragment that carries the flag. The child manager is kept static so other
 * classes can reach the current child or pop its stack, and onDetach clears the framework's own
 * child-manager field by reflection.
 */
package com.velnoria.health.healthlife;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.MainActivity;
import com.velnoria.health.R;
import com.velnoria.health.personal.LoginFragment;

import java.lang.reflect.Field;

@SuppressLint("NewApi")
public class HealthLifeMainFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * The pending child transaction. showTab commits whichever one is held here, whether it was
	 * begun by onClick or by onViewCreated.
	 */
	private FragmentTransaction transaction;
	private MeditationKnowledgeFragment knowledgeFragment;
	private MeditationGestureFragment gestureFragment;
	private HealthLifeCommonListFragment commonListFragment;
	private SportFitnessFragment sportFragment;
	private FoodHealthFragment foodFragment;
	/**
	 * Static, so the static getters reach the child manager of the most recently created view. It
	 * is null until the first onViewCreated and is replaced by each new view.
	 */
	private static FragmentManager childFragmentManager;
	private Activity activity;
	private SharedPreferences prefs;
	/**
	 * Read only in onViewCreated, so a login made later takes effect only once this view is
	 * rebuilt.
	 */
	private Boolean isLogin;
	//top bar buttons
	private ImageView backButton;
	private ImageView homeButton;
	public TextView titleView;
	
	private LinearLayout tabSwitchLayout;
	private TextView meditationTab;
	private TextView sportTab;
	private TextView foodTab;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageName = "健康人生主页Fragment";
		return inflater.inflate(R.layout.fragment_healthlife, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity = getActivity();
		childFragmentManager = getChildFragmentManager();//用于获取在当前的fragment中管理子Fragment的manager
		// A new view starts with a new transaction: one held from the last view is committed already.
		transaction = childFragmentManager.beginTransaction();
		prefs = activity.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
		// A missing key counts as logged out, which sends the sport and food tabs to the login
		// screen.
		isLogin = prefs.getBoolean("isLoging", false);
		//top bar
		backButton = (ImageView)view.findViewById(R.id.fragment_back);
		backButton.setOnClickListener(this);
		// Back and home are hidden on this top-level page. Child pages such as the gesture grid
		// show back again on the same shared top bar.
		backButton.setVisibility(View.GONE);
		homeButton = (ImageView)view.findViewById(R.id.fragment_home);
		homeButton.setOnClickListener(this);
		homeButton.setVisibility(View.GONE);
		titleView = (TextView)view.findViewById(R.id.fragment_title);
		titleView.setText(R.string.health_life);
		
		// Looked up on the activity rather than on this view, so child fragments can find the same
		// tab row and show or hide it.
		tabSwitchLayout = (LinearLayout)activity.findViewById(R.id.linearLayout_tabSwitch);
		meditationTab = (TextView)view.findViewById(R.id.textView_meditation_knowledge);
		sportTab = (TextView)view.findViewById(R.id.textView_sport_fitness);
		foodTab = (TextView)view.findViewById(R.id.textView_food_health);
		meditationTab.setOnClickListener(this);
		sportTab.setOnClickListener(this);
		foodTab.setOnClickListener(this);
		meditationTab.setSelected(true);//默认选中第一个
		sportTab.setSelected(false);
		foodTab.setSelected(false);
		
		showByShiftFlag();//根据跳转标志，确定显示主页哪个fragment
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		//通过反射清空mChildFragmentManager
		try {
			Field managerField = Fragment.class.getDeclaredField("mChildFragmentManager");
			managerField.setAccessible(true);
			// Nulls the platform Fragment's private child-manager field on detach. Either
			// reflection failure is rethrown unchecked.
			managerField.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/********************************************************************************
	* 根据跳转标志，确定显示主页哪个fragment
	* 跳转标志shiftFlag规则：
	*             1、"gesture"，显示MeditationGestureFragment
	*             2、"tips"，显示HealthLifeCommonListFragment
	*             3、"food"或"sport"，显示FoodHealthFragment/SportFitnessFragment
	*             4、其他，显示MeditationKnowledgeFragment
	 *******************************************************************************/
	private void showByShiftFlag() {
		// With no arguments or no flag, shiftFlag stays null and the knowledge tab is shown.
		String shiftFlag = null;
		Bundle bundle = getArguments();
		if(bundle != null){
			shiftFlag = bundle.getString("shiftFlag");
		}
		if("gesture".equals(shiftFlag)){
			// Gesture and tips open as standalone pages, so the tab row is hidden.
			tabSwitchLayout.setVisibility(View.GONE);
			showGestureFragment();
		} else if("tips".equals(shiftFlag)){
			tabSwitchLayout.setVisibility(View.GONE);
			showTipsFragment();
		} else if("food".equals(shiftFlag)){
			// Trace for "food": only the food tab is highlighted, and showTab uses the transaction
			// begun in onViewCreated. foodFragment is still null here, so when logged in, showTab
			// builds a FoodHealthFragment, replaces id_content and commits.
			showTab(false, false, true, shiftFlag, foodFragment);
		} else if("sport".equals(shiftFlag)){
			showTab(false, true, false, shiftFlag, sportFragment);
		} else{
			showKnowledgeFragment();
		}
	}

	//显示打坐姿势——MeditationGestureFragment
	private void showGestureFragment() {
		transaction = childFragmentManager.beginTransaction();
		gestureFragment = new MeditationGestureFragment();
		transaction.replace(R.id.id_content, gestureFragment);
		transaction.commit();
	}
	
	//显示注意事项——HealthLifeCommonListFragment
	private void showTipsFragment(){
		transaction = childFragmentManager.beginTransaction();
		commonListFragment = new HealthLifeCommonListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("titleName", activity.getString(R.string.sit_tips));
		commonListFragment.setArguments(bundle);
		transaction.replace(R.id.id_content, commonListFragment);
		transaction.commit();
	}

	/**
	 * Returns whatever child sits in id_content of the latest view, or null before any view was
	 * created.
	 */
	public static Fragment getCurrentFragment() {
		return childFragmentManager !=null ? childFragmentManager.findFragmentById(R.id.id_content) : null;
	}

	public static FragmentManager getContentFragmentManager() {
		return childFragmentManager;
	}
	
	//显示打坐知识——MeditationKnowledgeFragment
	private void showKnowledgeFragment() {
		transaction = childFragmentManager.beginTransaction();
		knowledgeFragment = new MeditationKnowledgeFragment();
		transaction.replace(R.id.id_content, knowledgeFragment);
		transaction.commit();
	}

	/**
	 * Pops the last entry pushed onto this child manager, for example by the knowledge grid's
	 * showFragment. An empty stack leaves the content as it is.
	 */
	public void back(){
		childFragmentManager.popBackStack();
	}
	
	/**
	 * The entry count is read once before the loop. Queued pops do not lower the count right away,
	 * so this one reading is what bounds the number of pops.
	 */
	public void clearBackStack(){
		if(null!=childFragmentManager){
			int stackCount = childFragmentManager.getBackStackEntryCount();
			for(int i=0; i<stackCount; i++){
				getChildFragmentManager().popBackStack();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// A fresh transaction is begun on every tap. showTab commits it; the knowledge branch
		// commits it only when that fragment is not already on screen.
		transaction = childFragmentManager.beginTransaction();
		switch (v.getId()) {
		case R.id.textView_meditation_knowledge:
			meditationTab.setSelected(true);
			sportTab.setSelected(false);
			foodTab.setSelected(false);
			// The knowledge fragment is created once and reused. isAdded prevents replacing it
			// with itself while it is showing.
			if(null == knowledgeFragment) {
				knowledgeFragment = new MeditationKnowledgeFragment();
			}
			if(!knowledgeFragment.isAdded()){
				transaction.replace(R.id.id_content, knowledgeFragment);
				// commitAllowingStateLoss avoids the exception a plain commit throws after
				// onSaveInstanceState, at the cost of this change not being restored with saved
				// state.
				transaction.commitAllowingStateLoss();
			}
			break;
		case R.id.textView_sport_fitness:
			// showTab builds its fragment in a local parameter and the sportFragment field is not
			// assigned, so each logged-in sport tap creates a new SportFitnessFragment.
			showTab(false, true, false, "sport", sportFragment);
			break;
		case R.id.textView_food_health:
			showTab(false, false, true, "food", foodFragment);
			break;
		}
	}
	
	//顶部tab切换
	private void showTab(boolean isKnowledgeTab, boolean isSportTab, boolean isFoodTab, String shiftFlag, Fragment fragment){
		// The three booleans set the tab highlight. shiftFlag picks which fragment to build and is
		// passed to LoginFragment as its shiftFlag argument.
		if(null == transaction) {
			transaction = childFragmentManager.beginTransaction();
		}
		meditationTab.setSelected(isKnowledgeTab);
		sportTab.setSelected(isSportTab);
		foodTab.setSelected(isFoodTab);
		// When logged out, the held transaction is not committed. The bottom bar is hidden and the
		// activity replaces its content with the login page.
		if (!isLogin) {
			Fragment loginFragment = new LoginFragment();
			Bundle bundle = new Bundle();
			bundle.putString("shiftFlag", shiftFlag);
			loginFragment.setArguments(bundle);
			//隐藏底部标签
			((MainActivity)activity).setBottomVisibility(View.GONE);
			//切换Fragment
			((MainActivity)activity).replaceFragment(loginFragment, true);
		} else {
			if(null == fragment && "sport".equals(shiftFlag)) {
				fragment = new SportFitnessFragment();
			} else if(null == fragment && "food".equals(shiftFlag)) {
				fragment = new FoodHealthFragment();
			}
			// If the fragment is already added, an empty transaction is committed, so id_content
			// keeps its current child.
			if(!fragment.isAdded()){
				transaction.replace(R.id.id_content, fragment);
			}
			transaction.commitAllowingStateLoss();
		}
	}
}
