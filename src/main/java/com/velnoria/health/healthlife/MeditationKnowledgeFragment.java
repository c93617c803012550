/*
 * Shows the meditation knowledge grid under the health-life tabs. On each view creation it shows
 * the activity's bottom bar and the shared tab row, then fills a grid with six labels. openGesture
 * and openCommonList replace this page in id_content with the gesture page or the common list
 * page. The new page gets the label at selectedIndex as its titleName argument and goes on the
 * back stack, with the bottom bar hidden. When this view is destroyed, the tab row is hidden
 * again.
 */
package com.velnoria.health.healthlife;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.MainActivity;
import com.velnoria.health.R;
import com.velnoria.health.adapter.MeditationCategoryAdapter;
import com.velnoria.health.model.Label;

import java.util.ArrayList;

public class MeditationKnowledgeFragment extends BaseFragment {
	
	private Activity activity;
	private MeditationGestureFragment gestureFragment;
	private HealthLifeCommonListFragment commonListFragment;
	private GridView gridView;
	private MeditationCategoryAdapter adapter;
	private ArrayList<Label> items;
	private LinearLayout tabSwitchLayout;
	//top bar buttons
	private ImageView backButton;
	private ImageView homeButton;
	public TextView titleView;
	//code for handling the detail event
	int selectedIndex;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageName = "打坐知识Fragment";
		return inflater.inflate(R.layout.fragment_meditation_knowledge, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity = getActivity();
		initItems();
		((MainActivity)activity).setBottomVisibility(View.VISIBLE);
		// The bottom bar is shown just above because pages opened from this grid hide it. The
		// title and tab row belong to the host and are reached through the activity.
		titleView = (TextView)activity.findViewById(R.id.fragment_title);
		titleView.setText(R.string.health_life);
		tabSwitchLayout = (LinearLayout)activity.findViewById(R.id.linearLayout_tabSwitch);
		tabSwitchLayout.setVisibility(View.VISIBLE);
		
		gridView = (GridView)view.findViewById(R.id.gridview_meditation_knowledge);
		gridView.setOnItemClickListener(new MeditationKnowledgeItemClickListener(this));
		adapter = new MeditationCategoryAdapter(activity, items);
		gridView.setAdapter(adapter);
	}
	
	final void openGesture() {
		showFragment(gestureFragment);
	}
	
	final void openCommonList() {
		showFragment(commonListFragment);
	}
	
	private void showFragment(Fragment fragment) {
		//隐藏底部标签
		((MainActivity)activity).setBottomVisibility(View.GONE);
		//切换Fragment
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if(null == fragment && fragment instanceof MeditationGestureFragment) {
			fragment = new MeditationGestureFragment();
		}
		if(null == fragment && fragment instanceof HealthLifeCommonListFragment) {
			fragment = new HealthLifeCommonListFragment();
		}
		// Example: selectedIndex 2 passes the third label's text as titleName.
		String title = items.get(selectedIndex).getText();
		Bundle bundle = new Bundle();
		bundle.putString("titleName", title);
		fragment.setArguments(bundle);
		transaction.addToBackStack(null);
		transaction.replace(R.id.id_content, fragment);
		// A plain commit, unlike the tab switches in HealthLifeMainFragment, so calling this after
		// state was saved throws.
		transaction.commit();
	}

	private void initItems() {
		// Both target pages are made fresh on each view creation, so once the view exists,
		// openGesture and openCommonList never pass null.
		gestureFragment = new MeditationGestureFragment();
		commonListFragment = new HealthLifeCommonListFragment();
		items = new ArrayList<Label>();
		Label item0 = new Label();
		item0.setText("打坐姿势");
		Label item1 = new Label();
		item1.setText("打坐常识");
		Label item2 = new Label();
		item2.setText("注意事项");
		Label item3 = new Label();
		item3.setText("打坐好处");
		Label item4 = new Label();
		item4.setText("");
		Label item5 = new Label();
		item5.setText("");
		items.add(item0);
		items.add(item1);
		items.add(item2);
		items.add(item3);
		items.add(item4);
		items.add(item5);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Hides the shared tab row when this view goes away. SportFitnessFragment shows it again
		// in its own onViewCreated.
		tabSwitchLayout.setVisibility(View.GONE);
	}


}
