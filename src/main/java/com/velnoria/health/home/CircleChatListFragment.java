/*
 * Lists the chat groups for the user id stored in the "saveUserMes" preferences, or an empty id if
 * none is stored. It sends that id as userID in a getPostGroup request, and a
 * CircleChatListCallback receives the reply. Taps on a group go to a CircleChatItemClickListener
 * and the back icon to a CircleChatListBackListener.
 */
package com.velnoria.health.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.R;
import com.velnoria.health.adapter.CircleListAdapter;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.model.GroupInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class CircleChatListFragment extends BaseFragment {
	Activity activity;
	String userId;
	private TextView titleView;
	private ImageView backView;
	private ImageView homeView;
	private ListView listView;
	CircleListAdapter adapter;
	ArrayList<GroupInfo> groups;
	/**
	 * Kept between view creations, so the layout is inflated once per fragment instance.
	 */
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		pageName = "圈聊列表Fragment";	
		// When the fragment returns from the back stack, the cached view is reused. onViewCreated
		// still runs again, reattaching listeners and reloading the groups.
		if (rootView == null)
			rootView = inflater.inflate(R.layout.fragment_circle_chat_list, null);
		return rootView;
	}

	@Override
	public void onViewCreated(View rootView, Bundle state) {
		super.onViewCreated(rootView, state);
	    activity = getActivity();
		
		titleView = (TextView) rootView.findViewById(R.id.fragment_title);
		titleView.setText(R.string.circle_group_list);
		backView = (ImageView) rootView.findViewById(R.id.fragment_back);
		backView.setOnClickListener(new CircleChatListBackListener(this));
		homeView = (ImageView) rootView.findViewById(R.id.fragment_home);
		homeView.setVisibility(View.GONE);

		listView = (ListView) rootView.findViewById(R.id.lv_circle_list);
		listView.setOnItemClickListener(new CircleChatItemClickListener(this));
		initList();
	}

	private void initList() {
		userId=activity.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE).getString("userId", "");
		// A fresh list and adapter replace the old ones on each call, so the groups load again
		// from scratch.
		groups = new ArrayList<GroupInfo>();
		adapter = new CircleListAdapter(activity, groups);
		listView.setAdapter(adapter);
		loadGroups();
	}
	
	private void loadGroups(){
		RequestServer groupsRequest = new RequestServer(activity, "",
				new CircleChatListCallback(this));
		// 传输Json格式的参数列表
		final HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("userID", userId);
		String paramJson = CommonUtils.mapToJson(paramMap);
		groupsRequest.execute("getPostGroup", paramJson);
	}
}
