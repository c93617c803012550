/*
 * Shows a paged list of the posts in one circle group, ten per request, with refresh and load-more
 * from the AutoListView. Requests go to getPostList with a CirclePostListCallback, which gets code
 * 0 for a first load or refresh and code 1 for a further page. The send link pushes a
 * CirclePostSendFragment, and the back icon pops the activity's stack.
 */
package com.velnoria.health.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.R;
import com.velnoria.health.adapter.PostListAdapter;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.model.ClinicInfo;
import com.velnoria.health.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;

public class CirclePostListFragment extends BaseFragment implements View.OnClickListener, AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
	Activity activity;
	String userId;
	String groupId;
	private TextView titleView;
	private TextView sendView;
	private ImageView backView;
	AutoListView listView;
	PostListAdapter adapter;
	ArrayList<ClinicInfo> posts;
	private String pendingText;
	/**
	 * Kept so the layout is inflated only once per fragment instance.
	 */
	private View rootView;
	private String lastCreateTime;
	
	private int pageNum = 1;
	/**
	 * onLoad reads its last entry, and initList and onRefresh empty it.
	 */
	ArrayList<ClinicInfo> loadedItems = new ArrayList<>();
	ArrayList<ClinicInfo> pendingItems = new ArrayList<>();
	
	int pageSize = 10;
	
	Handler handler = new CirclePostListHandler(this);
	
  	/**
  	 * Stores the ids as an array in the order user, group, which onCreateView reads back by index.
  	 */
  	public CirclePostListFragment(String userId, String groupId) {
		this.userId = userId;
		this.groupId = groupId;
		Bundle args = new Bundle();
		args.putStringArray("ids", new String[] { userId, groupId });
		setArguments(args);
  	}

  	/**
  	 * For the system, which recreates the fragment with this constructor; the ids come back from
  	 * the arguments.
  	 */
  	public CirclePostListFragment() {
  	}
  	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		pageName = "圈聊帖子列表Fragment";			  	
		// The ids are reloaded from the arguments, so they survive recreation through the
		// no-argument constructor.
		userId = getArguments().getStringArray("ids")[0];
		groupId = getArguments().getStringArray("ids")[1];
		if (rootView == null)
			rootView = inflater.inflate(R.layout.fragment_circle_post_list, null);
		return rootView;	
	}

	@Override
	public void onViewCreated(View rootView, Bundle state) {
		super.onViewCreated(rootView, state);
	    activity = getActivity();
		
		titleView = (TextView) rootView.findViewById(R.id.post_list_name);
		titleView.setText(R.string.post_list);
		backView = (ImageView) rootView.findViewById(R.id.img_back);
		backView.setOnClickListener(this);
		sendView = (TextView) rootView.findViewById(R.id.tv_send_post);
		sendView.setOnClickListener(this);
		listView = (AutoListView) rootView.findViewById(R.id.lv_circle_list);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(new CirclePostItemClickListener(this));


		initList();
	}

	private void initList() {
		// The userId from the arguments is replaced here by the one in the "saveUserMes"
		// preferences, or an empty string if none is stored.
		userId=activity.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE).getString("userId", "");
		posts = new ArrayList<ClinicInfo>();
		adapter = new PostListAdapter(activity, posts);
		listView.setAdapter(adapter);
		// Resets the paging state, so each new view creation starts again from page 1 with code 0.
		posts.clear();
		loadedItems.clear();
		pendingItems.clear();
		pageNum = 1;
		
		loadPage(0, pageNum);
	}
	
	/**
	 * The pageNum parameter hides the field, so the request uses the value passed in.
	 */
	private void loadPage(int messageWhat, int pageNum) {
		RequestServer postsRequest = new RequestServer(activity, "",
				new CirclePostListCallback(this, messageWhat));
		// 传输Json格式的参数列表
		final HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("userID", userId);
		paramMap.put("groupID", groupId);
		paramMap.put("pageNum", new StringBuilder().append(pageNum)
				.toString());
		paramMap.put("pageSize", new StringBuilder().append(pageSize)
				.toString());
		if (pageNum == 1)
			paramMap.put("createTime", "");
		else
			paramMap.put("createTime", lastCreateTime);
		String paramJson = CommonUtils.mapToJson(paramMap);
		postsRequest.execute("getPostList", paramJson);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Requires the host to be a CircleChatActivity, which pushes the send screen onto its back
		// stack.
		case R.id.tv_send_post:		
			((CircleChatActivity)activity).showFragment(new CirclePostSendFragment(userId, groupId));
			break;
		case R.id.img_back:
			((CircleChatActivity)activity).back();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 
	 * 当滚动到列表最底下时，将调用此方法
	 */
	@Override
	public void onLoad() {
		// lastCreateTime is taken from getPhoto() of the last loaded post and sent as createTime
		// with the next page. With nothing loaded, the old value stays.
		if (loadedItems.size() > 0)
			lastCreateTime = loadedItems.get(loadedItems.size() - 1).getPhoto();
		
		listView.setResultSize(pageSize);

		// Uses integer division: 25 shown posts give page 3, as does any count from 20 to 29.
		pageNum = (posts.size() / pageSize) + 1;
		loadPage(1, pageNum);
	}
	
	@Override
	public void onRefresh() {
		// Empties the shown and loaded posts and asks for page 1 with code 0.
		pageNum = 1;
		posts.clear();
		loadedItems.clear();
		loadPage(0, pageNum);
	}
}
