/*
 * Shows the messages of one circle post, pages them in from the server and sends new ones. The
 * user, group, post and title come from the "ids" argument array. Pages are requested with
 * getPostContent through a CirclePostPageCallback, and new messages are sent with updatePost
 * through a CircleReplyCallback. Page 1 sends an empty createTime, and each later page sends
 * lastCreateTime, taken from the last loaded item.
 */
package com.velnoria.health.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.R;
import com.velnoria.health.adapter.ChatListAdapter;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.model.UserProfile;
import com.velnoria.health.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;

public class CircleChatFragment extends BaseFragment implements View.OnClickListener, AutoListView.OnLoadListener, AutoListView.OnRefreshListener{
    Activity activity;
	private TextView titleView;
	private TextView postTitleView;
	private ImageView backView;
	private ImageView homeView;
	AutoListView listView;
	ChatListAdapter adapter;
	ArrayList<UserProfile> chatItems;
	/**
	 * onLoad reads its last entry to get lastCreateTime, and onRefresh empties it.
	 */
	ArrayList<UserProfile> loadedItems = new ArrayList<>();
	ArrayList<UserProfile> pendingItems = new ArrayList<>();
	/**
	 * Number of items per request, also given to the list view as its page size.
	 */
	int pageSize = 20;
	/**
	 * Page to request next; onLoad derives it from the number of shown items, and onRefresh resets
	 * it to 1.
	 */
	int pageNum = 1;
	
	Handler handler = new CircleChatHandler(this);
	
	EditText messageInput;
	private Button sendButton;
  	private String userId;
  	private String postId;
  	private String groupId;
  	private String postTitle;
  	private String messageText;
  	private String lastCreateTime;

  	/**
  	 * For the system, which recreates the fragment with this constructor; the ids come back from
  	 * the arguments.
  	 */
  	public CircleChatFragment() {
  	}

  	/**
  	 * Keeps the ids and also stores them as one array in the order user, group, post, title.
  	 * onCreateView reads them back by index, so the order must match.
  	 */
  	public CircleChatFragment(String userId, String groupId, String postId, String postTitle) {
		this.userId = userId;
		this.groupId = groupId;
	    this.postId = postId;
		this.postTitle = postTitle;
		Bundle args = new Bundle();
		args.putStringArray("ids", new String[] { userId, groupId, postId, postTitle });
		setArguments(args);
  	}
  	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		pageName = "跟帖页面Fragment";					  	
		// The ids are reloaded from the arguments, so they survive recreation through the
		// no-argument constructor.
		String[] ids = getArguments().getStringArray("ids");
		userId = ids[0];
		groupId = ids[1];
		postId = ids[2];
		postTitle = ids[3];
		View view = inflater.inflate(R.layout.fragment_circle_chat, null);				  	
		activity = getActivity();
		
		return view;
	}

	 @Override
	  public void onViewCreated(View rootView, Bundle state) {
	    super.onViewCreated(rootView, state);
	    
	    /**
	     * 初始化Title的相关组件
	     */
		titleView = (TextView) rootView.findViewById(R.id.fragment_title);
		titleView.setText(R.string.circle_chat);
		backView = (ImageView) rootView.findViewById(R.id.fragment_back);
		backView.setOnClickListener(this);
		homeView = (ImageView) rootView.findViewById(R.id.fragment_home);
		homeView.setVisibility(View.GONE);
		
		postTitleView = (TextView) rootView.findViewById(R.id.tv_post_title);
		postTitleView.setText(postTitle);
		listView = (AutoListView) rootView.findViewById(R.id.lv_circle_chat_list);
		sendButton = (Button) rootView.findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		messageInput = (EditText) rootView.findViewById(R.id.edt_chat_message);

	    // Runs only after listView is found, because initList attaches the adapter and listeners
	    // to it.
	    initList();
	}
	 
	// 初始化list
	private void initList() {
		// Builds a fresh list and adapter each time the view is created, then loads page 1 only if
		// the network is up. With no connection a toast is shown and the list stays empty.
		chatItems = new ArrayList<UserProfile>();
		adapter = new ChatListAdapter(activity, chatItems);
		listView.setAdapter(adapter);
		listView.setPageSize(pageSize);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		
		// 向服务器发送获取跟帖内容的请求
		if (CommonUtils.isNetworkAvailable(activity))
			loadPage(0, pageNum);
		else
			CommonUtils.showToast(activity, R.string.network_not_connect);
	}
	 
	private void sendMessage() {
		// The trimmed text is kept in messageText, which sendPostUpdate sends as postContent.
		// Input of only whitespace counts as empty.
		messageText = messageInput.getText().toString().trim();
		if (!TextUtils.isEmpty(messageText)) {
			sendPostUpdate();
		} else
			CommonUtils.showToast(activity, R.string.chat_message_not_empty);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_send:
				sendMessage();
			
				// The keyboard is hidden after every send tap, whether or not the message was
				// sent.
				InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
						getActivity().INPUT_METHOD_SERVICE);
				if (inputManager != null)
					inputManager.hideSoftInputFromWindow(getActivity().getWindow()
							.getDecorView().getWindowToken(), 0);
				break;
			// The back icon requires the host to be a CircleChatActivity for the cast to succeed.
			case R.id.fragment_back:
				((CircleChatActivity)activity).back();
				break;
			
			default:
				break;
		}
	}
	
	/**
	 * sendCode and requestPage both go to the callback: code 0 for the first load and for refresh,
	 * code 1 for loading more.
	 */
	final void loadPage(int sendCode, int requestPage) {		
		 RequestServer getContentRequest = new RequestServer(activity, "", new CirclePostPageCallback(this, requestPage, sendCode));
		 // 传输Json格式的参数列表
		 final HashMap<String,String> paramMap = new HashMap<>();
		 paramMap.put("userID", userId);
		 paramMap.put("groupID", groupId);
		 paramMap.put("postID", postId);
		 paramMap.put("pageNum", new StringBuilder().append(requestPage).toString());
		 if (requestPage == 1)
			 paramMap.put("createTime","");
		 else
			 paramMap.put("createTime", lastCreateTime);
		 paramMap.put("pageSize", new StringBuilder().append(pageSize).toString());
		 String paramJson = CommonUtils.mapToJson(paramMap);
		 getContentRequest.execute("getPostContent", paramJson);
	 }
	 
	private void sendPostUpdate() {
		RequestServer addRequest = new RequestServer(activity, "",
				new CircleReplyCallback(this));
		// 传输Json格式的参数列表
		final HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("userID", userId);
		paramMap.put("groupID", groupId);
		paramMap.put("postID", postId);
		paramMap.put("postContent", messageText);
		String paramJson = CommonUtils.mapToJson(paramMap);
		addRequest.execute("updatePost", paramJson);
	}
	  
	/**
	 * 当滚动到列表最底下时，将调用此方法
	 */
	@Override
	public void onLoad() {
		// lastCreateTime is read from getTime() of the last loaded reply; with nothing loaded the
		// previous value is kept.
		if (loadedItems.size() > 0)
			lastCreateTime = loadedItems.get(loadedItems.size() - 1).getTime();
		
		listView.setResultSize(pageSize);

		// Uses integer division: 40 shown items give page 3, and so do 45.
		pageNum = (chatItems.size() / pageSize) + 1;
		loadPage(1, pageNum);
	}
	
	@Override
	public void onRefresh() {
		pageNum = 1;
		// Both lists are emptied before page 1 is requested again, so the reload starts from
		// nothing.
		chatItems.clear();
		loadedItems.clear();
		loadPage(0, pageNum);
	}
}
