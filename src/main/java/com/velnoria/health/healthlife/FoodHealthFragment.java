/*
 * Shows the user's food health plans in a list. onViewCreated reads the stored login state and
 * user id, starts a getHealthPlan request for the food plan type, and binds a PlanAdapter to the
 * list view. foodList is the one list shared by the adapter and addFood. The handler passed to the
 * adapter is a PlanStatusHandler bound to this fragment.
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

public class FoodHealthFragment extends BaseFragment {
	public TextView titleView;
	private ImageView backButton;
	private ImageView homeButton;
	private LinearLayout tabLayout;
	Activity activity;
	ListView listView;
	PlanAdapter adapter;
	ArrayList<BusinessCard> foodList;

	private SharedPreferences prefs;
	private Boolean loggedIn;
	private String userId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pageName = "饮食健康Fragment";
		return inflater.inflate(R.layout.fragment_sport_fitness, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity = getActivity();
		prefs = activity.getSharedPreferences("saveUserMes",
				Context.MODE_PRIVATE);
		// Both values fall back to defaults when nothing is stored: false, and an empty user id
		// that is then sent as userID.
		loggedIn = prefs.getBoolean("isLoging", false);
		userId = prefs.getString("userId", "");

		// Runs before the adapter is built, so foodList is non-null when it is passed to
		// PlanAdapter.
		loadFoodList();

		titleView = (TextView) activity.findViewById(R.id.fragment_title);
		titleView.setText(R.string.health_life);
		tabLayout = (LinearLayout) activity
				.findViewById(R.id.linearLayout_tabSwitch);
		tabLayout.setVisibility(View.VISIBLE);

		listView = (ListView) view.findViewById(R.id.listView_sport_fitness);
		listView.setOnItemClickListener(new FoodItemClickListener(this));
		adapter = new PlanAdapter(activity, foodList, handler, userId,
				getActivity().getString(
						R.string.health_type_food));
		listView.setAdapter(adapter);

	}

	private void loadFoodList() {
		// A fresh empty list is made on every load; without a network it stays empty and only a
		// toast is shown.
		foodList = new ArrayList<>();
		if (CommonUtils.isNetworkAvailable(activity)) {
			requestFoodPlans();
		} else {
			CommonUtils.showToast(activity, R.string.network_not_connect);
		}
	}

	private void requestFoodPlans() {
		RequestServer request = new RequestServer(activity, "",
				new FoodListCallback(this));
		HashMap<String, String> params = new HashMap<>();
		// The request body is the JSON form of this map, for example {userID: stored id, type: the
		// health_type_food string}, posted to getHealthPlan.
		params.put("userID", userId);
		params.put("type", getActivity().getString(
				R.string.health_type_food));
		request.execute("getHealthPlan",
				CommonUtils.mapToJson(params));
	}

	/**
	 * Plan data is carried in BusinessCard fields: itemId goes to name, itemName to mobile, itemInfo
	 * to position and itemStatus to company.
	 */
	protected void addFood(String itemId, String itemName, String itemInfo,
			String itemStatus) {
		BusinessCard businessCard = new BusinessCard();
		businessCard.setName(itemId);
		businessCard.setMobile(itemName);
		businessCard.setPosition(itemInfo);
		businessCard.setCompany(itemStatus);
		// Only appends; nothing here tells the adapter that its data changed.
		foodList.add(businessCard);
	}

	/**
	 * A field initializer, so it exists before onViewCreated passes it to the adapter.
	 */
	private Handler handler = new PlanStatusHandler(this);

}
