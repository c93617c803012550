/*
 * Shows the user's sport plans. On view creation it reads userId from preferences and, when the
 * network is up, posts getHealthPlan with that ID and the sport type. It then binds a PlanAdapter
 * over items together with this fragment's handler and the user ID. addItem appends a plan row to
 * items, the same list the adapter was built with.
 */
package com.velnoria.health.healthlife;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.R;
import com.velnoria.health.adapter.PlanAdapter;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.model.BusinessCard;

import java.util.ArrayList;
import java.util.HashMap;

public class SportFitnessFragment extends BaseFragment {
	/**
	 * use ListView
	 */
	Activity activity;
	/**
	 * Built over items in onViewCreated. It shares the handler, user ID and sport type string used
	 * by the request.
	 */
	PlanAdapter adapter;
	ListView listView;
	ArrayList<BusinessCard> items;
	private LinearLayout tabSwitchLayout;
	private SharedPreferences prefs;
	private Boolean isLogin;
	//top bar buttons
	private ImageView backButton;
	private ImageView homeButton;
	public TextView titleView;
	private String userId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageName = "运动健身Fragment";
		return inflater.inflate(R.layout.fragment_sport_fitness, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity = getActivity();
		prefs = activity.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
		isLogin = prefs.getBoolean("isLoging", false);
		// Empty when no user is stored, and the empty ID is then sent in the request.
		userId = prefs.getString("userId", "");
		// Must run before the adapter is built, because it creates the items list that PlanAdapter
		// receives.
		loadPlans();
		titleView = (TextView)activity.findViewById(R.id.fragment_title);
		titleView.setText(R.string.health_life);
		tabSwitchLayout = (LinearLayout)activity.findViewById(R.id.linearLayout_tabSwitch);
		tabSwitchLayout.setVisibility(View.VISIBLE);
		
		listView = (ListView)view.findViewById(R.id.listView_sport_fitness);
		listView.setOnItemClickListener(new SportFitnessItemClickListener(this));
		adapter = new PlanAdapter(activity, items, handler, userId, getActivity().getString(R.string.healthlife_type_sport));
		listView.setAdapter(adapter);

	}

	/**
	 * Created with the fragment, so it exists before onViewCreated passes it to PlanAdapter.
	 */
	private Handler handler = new SportFitnessHandler(this);

	
	private void loadPlans(){
		items = new ArrayList<BusinessCard>();
		if (CommonUtils.isNetworkAvailable(activity)) {
			requestPlans();
		} else {
			// Offline, items stays empty and only a toast is shown.
			CommonUtils.showToast(activity, R.string.network_not_connect);
		}
	}

	private void requestPlans() {
		RequestServer requestServer = new RequestServer(activity, "", new SportFitnessLoadCallback(this));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userID", userId);
		map.put("type", getActivity().getString(R.string.healthlife_type_sport));
		String bodyJson = CommonUtils.mapToJson(map);//构建请求body（json串）
		requestServer.execute("getHealthPlan", bodyJson);//执行请求
	}
	
	//添加列表条目
	protected void addItem(String itemId, String itemName, String itemInfo, String itemStatus) {
		// BusinessCard fields hold a plan record: name is the item ID, mobile the name, position
		// the info and company the status. PlanStatusHandler reads the name and company the same
		// way.
		BusinessCard item = new BusinessCard();
		item.setName(itemId);
		item.setMobile(itemName);
		item.setPosition(itemInfo);
		item.setCompany(itemStatus);
		items.add(item);
	}
}
