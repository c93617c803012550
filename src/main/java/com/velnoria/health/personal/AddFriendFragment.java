/*
 * Fragment for finding other users, with one of two modes chosen from its host activity. Inside
 * RecommendOrCityFriendActivity it shows a recommended list, loaded at once through randomFriends,
 * with a header button that reloads it. Anywhere else it shows a search box with recommend and
 * city entries, and a search sends paged searchRoster requests whose results go into a
 * pull-to-refresh list. addFriendItem appends parsed rows to pendingFriends, which is kept apart
 * from friends, the list the MemberAdapter displays. Pull gestures record refreshMode and the
 * layout, then post a message to handler, which is built around AddFriendHandler.
 */
package com.velnoria.health.personal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.MainActivity;
import com.velnoria.health.R;
import com.velnoria.health.adapter.MemberAdapter;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.PullToRefreshLayout;
import com.velnoria.health.common.PullToRefreshLayout.OnRefreshListener;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.model.Friend;

import java.util.ArrayList;
import java.util.HashMap;

public class AddFriendFragment extends BaseFragment implements
		OnClickListener {
	Activity activity;

	private TextView titleView;
	private TextView clearButton;
	private ImageView backButton;
	private ImageView homeButton;

	private EditText searchInput;
	private String searchText;
	private ImageView searchButton;

	private RelativeLayout recommendLayout;
	private RelativeLayout cityLayout;

	private LinearLayout cityRecommendLayout;
	private ListView listView;
	/**
	 * True while the search button is in search state. It is false once a search has started, and
	 * then the next tap clears the search instead.
	 */
	private Boolean isSearching = true;
	private String userId;

	/**
	 * Set in onCreateView before onViewCreated reads it, so it is never null while the view is set
	 * up.
	 */
	private Boolean isRecommendMode; // true为在RecommendOrCityFriendActivity中显示，false为普通模式

	/**
	 * Rows added by addFriendItem. They are separate from friends, which is the list the adapter
	 * is bound to.
	 */
	ArrayList<Friend> pendingFriends;
	ArrayList<Friend> friends;
	MemberAdapter friendAdapter;

	// Handler 消息类型
	static final int MSG_REFRESH_START = 11;
	static final int MSG_REFRESH_END = 12;
	static final int MSG_LOAD_MORE = 13;
	static final int MSG_LOAD_MORE_END = 14;
	static final int MSG_SEARCH_RESULT = 15;

	private PullToRefreshLayout refreshLayout;
	PullToRefreshLayout pendingRefreshLayout;
	/**
	 * 0 after a pull-down refresh, 1 after a pull-up load, and 2 for a fresh search or the initial
	 * state in normal mode.
	 */
	int refreshMode;
	/**
	 * 1-based page index sent with searchRoster; each new search resets it to 1.
	 */
	int pageNum = 1;
	int pageSize = 10;
	String totalNum = "0";

	// 设置事件处理
	Handler handler = new Handler(new AddFriendHandler(this));

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		pageName = "添加好友Fragment";
		// Inflated with a null parent, so the root's layout params are not resolved against
		// container.
		View view = inflater.inflate(R.layout.fragment_add_friend,
				null);
		// The host activity is captured here because both the mode check and every later call use
		// it.
		activity = getActivity();
		if (activity instanceof RecommendOrCityFriendActivity) {
			isRecommendMode = true;
		} else {
			isRecommendMode = false;
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// 给界面中的组件设定监听处理
		backButton = (ImageView) view.findViewById(R.id.fragment_back);
		backButton.setOnClickListener(this);
		homeButton = (ImageView) view.findViewById(R.id.fragment_home);
		homeButton.setVisibility(View.GONE);
		clearButton = (TextView) view.findViewById(R.id.fragment_clear);

		titleView = (TextView) view.findViewById(R.id.fragment_title);
		titleView.setText(R.string.add_friend);

		// 页面数据初始化
		SharedPreferences prefs = activity.getSharedPreferences("saveUserMes",
				Context.MODE_PRIVATE);
		// Empty string when no user id is saved; it is sent as is in every request.
		userId = prefs.getString("userId", "");
		searchInput = (EditText) view.findViewById(R.id.edt_add_friend_name);
		searchButton = (ImageView) view.findViewById(R.id.img_search_friend);
		searchButton.setOnClickListener(this);
		recommendLayout = (RelativeLayout) view
				.findViewById(R.id.relativeLayout_recommend_friend);
		recommendLayout
				.setOnClickListener(new AddFriendRecommendClickListener(this));

		cityLayout = (RelativeLayout) view
				.findViewById(R.id.relativeLayout_city_friend);
		cityLayout
				.setOnClickListener(new AddFriendCityClickListener(this));
		cityRecommendLayout = (LinearLayout) view
				.findViewById(R.id.linearLayout_recommend_city_friend);
		pendingFriends = new ArrayList<Friend>();
		friends = new ArrayList<Friend>();
		// The adapter is bound to friends, so rows appear only once they are placed in that list.
		friendAdapter = new MemberAdapter(activity, friends);
		refreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new PullRefreshListener());
		// Recommend mode hides the search bar, the recommend/city entries and the pull-to-refresh
		// container, and uses the plain lv_add_friend list instead.
		if (isRecommendMode) {
			titleView.setText(R.string.recommend_friend);
			clearButton.setVisibility(View.VISIBLE);
			clearButton.setText(R.string.shift_friend);
			clearButton
					.setOnClickListener(new AddFriendRefreshClickListener(this));
			refreshLayout.setVisibility(View.GONE);
			listView = (ListView) view.findViewById(R.id.lv_add_friend);
			listView.setAdapter(friendAdapter);
			LinearLayout searchLayout = (LinearLayout) view
					.findViewById(R.id.lyt_search_friend);
			searchLayout.setVisibility(View.GONE);
			cityRecommendLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if (!CommonUtils.isNetworkAvailable(activity))
				CommonUtils.showToast(activity, R.string.network_not_connect);
			else
				loadRecommendFriends();
		} else {
			// Normal mode hides lv_add_friend and points listView at content_view, the list inside
			// the pull-to-refresh layout.
			listView = (ListView) view.findViewById(R.id.lv_add_friend);
			listView.setVisibility(View.GONE);
			listView = (ListView) view.findViewById(R.id.content_view);
			listView.setAdapter(friendAdapter);
			// 2 is the same value a new search sets before its first page.
			refreshMode = 2;
		}
		// Attached after the branch, so whichever list ended up in listView gets the item
		// listener.
		listView.setOnItemClickListener(new AddFriendItemClickListener(this));

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_back:
			// In recommend mode the fragment's own activity is closed. Otherwise the host is cast
			// to MainActivity and asked to go back.
			if (isRecommendMode) {
				activity.finish();
			} else {
				((MainActivity) activity).back();
			}
			break;
		case R.id.img_search_friend:
			// The search button toggles. In search state with valid input, it starts a search and
			// switches to a delete icon. In the other state, it clears the input and brings back
			// the entry layout. With invalid input, checkSearchInput has already shown a toast and
			// nothing else happens.
			if (checkSearchInput() == true && isSearching == true) {
				isSearching = false;
				searchButton.setImageResource(R.drawable.search_friend_delete);
				cityRecommendLayout.setVisibility(View.GONE);
				// 查找用户
				refreshLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				// Every new search starts again at the first page.
				pageNum = 1;
				refreshMode = 2;
				searchFriends();
			} else if (isSearching == false) {
				searchButton.setImageResource(R.drawable.search);
				isSearching = true;
				searchText = "";
				searchInput.setText(searchText);
				cityRecommendLayout.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 按姓名查找好友 检查输入字符
	 * 
	 * @return 输入不为空且网络可用时返回true
	 */
	private boolean checkSearchInput() {
		// Also stores the trimmed text in searchText, which searchFriends sends as flogin; for
		// example, input "  Ann " is sent as "Ann".
		String input = searchInput.getText().toString().trim();
		searchText = input;
		if (TextUtils.isEmpty(input)) {
			CommonUtils.showToast(activity, R.string.add_friend_remind);
			return false;
		} else if (!CommonUtils.isNetworkAvailable(activity)) {
			CommonUtils.showToast(activity, R.string.network_not_connect);
			return false;
		}
		return true;
	}

	/**
	 * Sends one searchRoster page request using the current pageNum, pageSize 10 and searchText,
	 * and AddFriendPagedCallback receives the reply. Callers set pageNum and refreshMode before
	 * calling.
	 */
	final void searchFriends() {
		RequestServer server = new RequestServer(activity, "",
				new AddFriendPagedCallback(this));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userID", userId);
		params.put("pageSize", String.valueOf(pageSize));
		params.put("pageNum", String.valueOf(pageNum));
		params.put("flogin", searchText);
		server.execute("searchRoster", CommonUtils.mapToJson(params));
	}

	/**
	 * Requests a recommended set for userId with no paging, and AddFriendListCallback handles the
	 * reply. It runs on first display in recommend mode when the network is up.
	 */
	final void loadRecommendFriends() {
		RequestServer server = new RequestServer(activity, "",
				new AddFriendListCallback(this));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userID", userId);
		server.execute("randomFriends", CommonUtils.mapToJson(params));
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Hides the header clear button, which recommend mode had shown as a reload button.
		clearButton.setVisibility(View.GONE);
	}

	// 添加好友项目
	protected void addFriendItem(String name, String jid, String icon,
			String location, String isFriend, int gender) {
		// isFriend is stored as the friend's extra field. The entry goes into pendingFriends, not
		// into the displayed list.
		Friend friend = new Friend();
		friend.setName(name);
		friend.setJid(jid);
		friend.setIcon(icon);
		friend.setLocation(location);
		friend.setExtra(isFriend);
		friend.setGender(gender);
		pendingFriends.add(friend);
	}

	/**
	 * Both callbacks only record the mode and the layout to finish later, then post a message. The
	 * actual work waits until the handler processes that message.
	 */
	public class PullRefreshListener implements OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			refreshMode = 0;
			pendingRefreshLayout = pullToRefreshLayout;
			handler.sendEmptyMessage(MSG_REFRESH_START);
		}

		@Override
		public void onLoad(PullToRefreshLayout pullToRefreshLayout) {
			refreshMode = 1;
			pendingRefreshLayout = pullToRefreshLayout;
			handler.sendEmptyMessage(MSG_LOAD_MORE);
		}
	}
}
