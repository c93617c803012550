/*
 * Shows a grid of six sitting postures built locally and opens a detail web page for the chosen
 * one. selectedIndex and detailPath are package fields read by requestGestures and showDetail.
 * requestGestures posts sitMode (selectedIndex + 1) to getSitGesture with a
 * MeditationGestureLoadCallback. showDetail replaces id_content with a
 * HealthLifeItemDetailFragment whose title is the chosen cell's name and whose URL is fileBaseUrl
 * plus detailPath, and adds it to the back stack.
 */
package com.velnoria.health.healthlife;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.R;
import com.velnoria.health.adapter.GestureCategoryAdapter;
import com.velnoria.health.common.AppConstants;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.home.HealthSitActivity;
import com.velnoria.health.model.Tag;

import java.util.ArrayList;
import java.util.HashMap;

public class MeditationGestureFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Created anew in each initItems and reused for every detail opening, so its arguments are
	 * replaced each time.
	 */
	private HealthLifeItemDetailFragment detailFragment;
	private GridView gridView;
	private GestureCategoryAdapter adapter;
	private ArrayList<Tag> items;
	Activity activity;
	//top bar buttons
	private ImageView backButton;
	private ImageView homeButton;
	public TextView titleView;
	//code for handling the detail event
	String detailPath;
	/**
	 * The grid position of the chosen posture. It must lie between 0 and 5, because
	 * showDetailFragment reads the cell name at this index.
	 */
	int selectedIndex;
	private FragmentManager fragmentManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageName = "打坐姿势Fragment";
		return inflater.inflate(R.layout.fragment_meditation_knowledge, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// For a nested fragment this is the parent's child manager, so details replace this page
		// inside the same id_content container.
		fragmentManager = getFragmentManager();
		activity = getActivity();
		initItems();
		//top bar
		backButton = (ImageView)activity.findViewById(R.id.fragment_back);
		backButton.setOnClickListener(this);
		// Back and title belong to the host's top bar and are found through the activity. This
		// page shows back, and onStop hides it again.
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView)activity.findViewById(R.id.fragment_title);
		titleView.setText(R.string.healthlife_meditation_gesture);
		
		gridView = (GridView)view.findViewById(R.id.gridview_meditation_knowledge);
		gridView.setOnItemClickListener(new MeditationGestureItemClickListener(this));
		adapter = new GestureCategoryAdapter(getActivity(), items);
		gridView.setAdapter(adapter);
	}
	
	final void showDetail(){
		showDetailFragment(detailFragment);
	}
	
	final void requestGestures() {
		RequestServer requestServer = new RequestServer(activity, "", new MeditationGestureLoadCallback(this));
		HashMap<String, String> map = new HashMap<String, String>();
		// Example: selectedIndex 2 sends sitMode "3".
		map.put("sitMode", String.valueOf(selectedIndex+1));
		String bodyJson = CommonUtils.mapToJson(map);//构建请求body（json串）
		requestServer.execute("getSitGesture", bodyJson);//执行请求
	}
	
	private void showDetailFragment(Fragment fragment) {
		while(fragmentManager == null) {
			fragmentManager = getFragmentManager();
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Put on the back stack so that popping it returns to this grid.
		transaction.addToBackStack(null);
		if(null == fragment) {
			fragment = new HealthLifeItemDetailFragment();
		}
		Bundle bundle = new Bundle();
		// The title comes from the cell at selectedIndex. The last two cells have empty names.
		bundle.putString("titleName", items.get(selectedIndex).getName());
		bundle.putString("detailUrl", AppConstants.fileBaseUrl+detailPath);
		fragment.setArguments(bundle);
		transaction.replace(R.id.id_content, fragment);
		// The reply may come after the screen was left and its state saved.
		transaction.commitAllowingStateLoss(); 

	}

	/**
	 * Rebuilds the six cells and a new detail fragment on each view creation. The cell order
	 * defines which sitMode each position sends.
	 */
	private void initItems() {
		detailFragment = new HealthLifeItemDetailFragment();
		items = new ArrayList<Tag>();
		Tag item0 = new Tag();
		item0.setName("双盘打坐");
		Tag item1 = new Tag();
		item1.setName("单盘打坐");
		Tag item2 = new Tag();
		item2.setName("散盘打坐");
		Tag item3 = new Tag();
		item3.setName("自由盘腿");
		Tag item4 = new Tag();
		item4.setName("");
		Tag item5 = new Tag();
		item5.setName("");
		items.add(item0);
		items.add(item1);
		items.add(item2);
		items.add(item3);
		items.add(item4);
		items.add(item5);
	}
	
	Handler handler = new MeditationGestureHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_back:
			// Inside HealthSitActivity, back closes that activity. Elsewhere it pops the back
			// stack of the manager this fragment was added to.
			if(activity instanceof HealthSitActivity){
				activity.finish();
			}else{
				getFragmentManager().popBackStack();
			}
			break;
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Hides the shared back button when this page stops, so the next page starts without it
		// unless it shows it.
		backButton.setVisibility(View.GONE);
	}
}
