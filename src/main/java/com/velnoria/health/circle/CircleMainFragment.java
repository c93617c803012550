/*
 * Shows a paged list of records and lets the user comment on one through a popup input. loadPage
 * sends the current pageNum, pageSize and createTime to the "myLifeList" call, and
 * CircleDataCallback receives the request code: 0 for the first load, 1 for pull-down refresh and
 * 2 for the next page. Paging state is shared between onRefresh, onLoad and onActivityResult,
 * which reset or advance it before each request. showCommentInput uses keyboardHeight, read from
 * preferences, to decide whether to scroll now, post message 105, or wait 400 ms on a Timer.
 */
package com.velnoria.health.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.MainActivity;
import com.velnoria.health.R;
import com.velnoria.health.adapter.CircleMomentAdapter;
import com.velnoria.health.common.AppConstants;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.PullToRefreshLayout;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.model.Department;
import com.velnoria.health.model.HealthRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class CircleMainFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
	public TextView   titleView;
	private ImageView backButton, homeButton;
	TextView noFriendText;
	/**
	 * Read from the "isLoging" preference key in onViewCreated; defaults to false when the key is
	 * absent.
	 */
	private Boolean isLoggedIn;
	private SharedPreferences prefs;
	Activity activity;
	// listview控件,显示朋友圈列表
	ListView listView;
	// PullToRefreshLayout，是listview的父容器
	PullToRefreshLayout refreshLayout;
	// listview 适配器
	CircleMomentAdapter adapter;
	// 列表内容
	ArrayList<HealthRecord> statusList;
	// 读取第几页的内容，每页10个
	int pageNum;
	// 每页大小，默认10个
	private int pageSize = 10;
	// 已全部加载
	Boolean allLoaded = false;

	// 评论表单
	EditText commentInput;
	private ArrayList<Department> comments;
	/**
	 * sendComment sends these fields as they are at call time, so they must be set before it runs.
	 */
	String userId, commentText, msgId, replyToId;

	// 点击评论时被点击的行
	int commentPosition;
	// inputBox 的测量值
	int inputHeight;
	// 键盘高度
	int keyboardHeight;
	// 状态栏高度
	int statusBarHeight;
	// 分页用的最后一条记录的创建时间
	private String createTime;
	// 用来存储是否需要滚动的标志位。
	Boolean needScroll;
	// 被点击行的底部位置（header高度+状态栏高度+行底部）
	int commentBottom;
	// 屏幕的高度
	int screenHeight;
	// header 的测量值
	int headerHeight;
	// 新消息图标
	ImageView unreadIcon;
	// 异步处理Handler
	Handler handler = new Handler(new CircleMessageHandler(this));

	/**
	 * Set to true when the comment input opens while keyboardHeight is still 0; it makes
	 * showCommentInput schedule ScrollTimerTask after the popup is shown.
	 */
	private Boolean pendingScroll = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// pageName is assigned before the layout is inflated.
		pageName = "我的圈子主页Fragment";
		return inflater.inflate(R.layout.fragment_circle,container,false);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		// The host activity is cast to MainActivity here and below, so the fragment must be
		// attached to a MainActivity or a ClassCastException follows.
		activity = getActivity();
		((MainActivity) activity).selectBottomTab(2);
		// 获取用户信息
		SharedPreferences sp = getActivity().getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
		userId = sp.getString("userId", "");
		// This is 0 until a height has been stored; 0 routes showCommentInput to the
		// delayed-scroll branch.
		keyboardHeight = sp.getInt("keyboardHeight", 0);
		// 初始化相关参数
		pageNum = 1;
		createTime="";
		// This must run before the adapter is built, because loadFirstPage creates the statusList
		// instance that the adapter receives.
		loadFirstPage();
		updateUnreadCount();
		((MainActivity) activity).setBottomVisibility(View.VISIBLE);
		prefs = activity.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
		isLoggedIn = prefs.getBoolean("isLoging", false);
		backButton = (ImageView) v.findViewById(R.id.fragment_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.GONE);
		homeButton = (ImageView) v.findViewById(R.id.fragment_home);
		homeButton.setImageResource(R.drawable.circle_add_recordlife);
		homeButton.setOnClickListener(this);
		titleView = (TextView) v.findViewById(R.id.fragment_title);
		titleView.setText(R.string.circle);
		noFriendText = (TextView) v.findViewById(R.id.textView_no_friendStatus);
		unreadIcon = (ImageView) activity.findViewById(R.id.imageView_circle_unread);

		// 将下拉刷新控件的刷新事件，绑定到当前fragment
		refreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);
		listView = (ListView) v.findViewById(R.id.content_view);
		// The adapter is given the current statusList object. Rows later added to that same list
		// can be shown after the adapter is notified.
		adapter = new CircleMomentAdapter(activity, statusList, userId);
		// 将当前listView和fragment传给adapter，由adapter处理相应点击
		adapter.setListView(listView);
		adapter.setFragment(this);
		listView.setAdapter(adapter);
		listView.setSelected(true);
		listView.setOnItemClickListener(new CircleItemClickListener(this));
	}

	private void loadFirstPage() {
		// 首次加载
		statusList = new ArrayList<>();
		// Request code 0 marks the initial load; pageNum is 1 and createTime is empty at this
		// point.
		loadPage(0);
	}
	
	/** 评论回复 */
	// 点击回复按钮，拉起软键盘并在输入框加上回复语
	public void showCommentInput(Department comment, int position, String momentId) {
		// 存储被点击的行
		commentPosition = position;
		// 取屏幕高度
		screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
		// 取回复框高度
		inputHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.circle_comment_input_height);
		// 获取第一个可见行的位置
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		// 获取被点击行的布局
		LinearLayout listItem = (LinearLayout) listView.getChildAt(position - firstVisiblePosition);
		// 取header高度
		headerHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.header_height);
		// 获取状态栏高度
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// If the platform has no status_bar_height resource, the height falls back to 0 and
		// commentBottom counts only the header and the row.
		statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
		// 被点击那行的底部位置 = header高度+状态栏高度+该行底部距顶部的距离
		commentBottom = headerHeight + statusBarHeight + listItem.getBottom();

		// 判断是否需要滚动,首次弹出需要获取keyboardHeight
		if (keyboardHeight != 0) {
			// 如果该行底部位置大于等于屏幕高度，稍后再滚动
			if (commentBottom >= screenHeight) {
				// The row reaches past the screen bottom, so the scroll is done after the popup is
				// shown, followed by message 105.
				needScroll = true;
			} else {
				// 否则，立即滚动listView
				listView.smoothScrollBy(commentBottom - keyboardHeight + inputHeight, 0);
				needScroll = false;
			}
		} else {
			// 首次弹出软键盘未获取keyboardHeight，无法准确判断是否需要滚动; 设置标志位
			pendingScroll = true;
			// Both flags are set, so the later branch choice depends only on commentBottom
			// compared with screenHeight.
			needScroll = true;
		}

		// 加载评论弹出层布局
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.circle_input_layout, null);
		// The popup spans the full width and is only as tall as its content.
		PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 输入框内容
		commentInput = (EditText) view.findViewById(R.id.inputComment);
		commentInput.setFocusable(true);
		commentInput.setFocusableInTouchMode(true);
		commentInput.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) commentInput.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 弹出键盘
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// 发送评论按钮
		Button send = (Button) view.findViewById(R.id.send);
		// 设置hint

		if (!TextUtils.isEmpty(comment.getSortOrder())) {
			// The hint is the reply prefix followed by the comment's getSortOrder() value; an
			// empty value leaves the layout's default hint.
			commentInput.setHint(activity.getResources().getString(R.string.circle_reply) + comment.getSortOrder());
		}
		// The listener receives the moment id, the comment being answered and the popup, so it can
		// act on this popup instance.
		send.setOnClickListener(new CommentSendListener(this, momentId, comment, popupWindow));

		// 软键盘弹出时调整布局
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The listener watches layout passes of the popup's root view, which change size as the
		// keyboard appears under SOFT_INPUT_ADJUST_RESIZE.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, view));
		view.setOnKeyListener(new PopupKeyListener(this, popupWindow));
		popupWindow.setFocusable(true);
		// A non-null background is set together with outside-touchable, so on older platforms
		// touches outside the popup reach it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		// The popup is anchored at the bottom of the window, just above the resized keyboard area.
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		// 首次弹出且该行在屏幕内时，延时400毫秒再处理
		if (pendingScroll && (commentBottom < screenHeight))
			new Timer().schedule(new ScrollTimerTask(this), 400);
		else if (needScroll)

			// 该行底部已超出屏幕高度时，滚动后通知handler
			if (commentBottom >= screenHeight) {
				// This runs only when the Timer branch was skipped and needScroll is true. The
				// distance is commentBottom - keyboardHeight + inputHeight. Example: header 50,
				// status bar 25 and row bottom 1900 give 1975; with screen 1920, keyboard 800 and
				// input 100, the list scrolls by 1275.
				listView.smoothScrollBy(commentBottom - keyboardHeight + inputHeight, 0);
				Message message = new Message();
				message.what = 105;
				// CircleMessageHandler receives what = 105 once the scroll has been started.
				handler.sendMessage(message);
			}
			else {

				// This is the same scroll distance used when the row ends above the screen bottom.
				listView.smoothScrollBy(commentBottom - keyboardHeight + inputHeight, 0);
			}
	}

	class PopupDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			// Focus is returned to the list after the popup goes away.
			listView.setFocusable(true);
			listView.setFocusableInTouchMode(true);
			listView.requestFocus();
		}

	}

	/** 上拉下拉数据接口 */
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// 刷新第一页
		pageNum = 1;
		// An empty createTime with pageNum 1 asks for the newest rows; request code 1 marks a
		// refresh.
		createTime="";
		loadPage(1);
	}

	@Override
	public void onLoad(final PullToRefreshLayout pullToRefreshLayout) {
		// 加载下一页
		if ((pageNum == 1 && statusList.size() == 0) || allLoaded) {
			// The toast is shown when the first page is still empty or allLoaded is set;
			// finishLoad(0) ends the pull-up animation without a request.
			CommonUtils.showToastText(activity, "已加载全部");
			refreshLayout.finishLoad(0);
		} else {
			// The next page is derived from the row count. Example: 25 rows / 10 + 1 = page 3.
			pageNum=statusList.size()/pageSize+1;
			// The last row's getHospital() value is sent as createTime, the cursor for the next
			// page.
			createTime=statusList.get(statusList.size()-1).getHospital();
			loadPage(2);
		}
	}

	private void scrollToBottom(int position) {
		// Older platforms use setSelection, which jumps to the position instead of animating.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			listView.smoothScrollToPosition(listView.getCount());
		} else {
			listView.setSelection(listView.getCount());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_home:
			// The result comes back through onActivityResult, which looks only at resultCode.
			startActivityForResult(new Intent(activity, SendStatusActivity.class), AppConstants.requestCode111);
			break;
		}
	}

	/**
	 * requestCode is passed to CircleDataCallback only, and the request body is the JSON of this
	 * map.
	 */
	public void loadPage(int requestCode) {
		RequestServer requestServer = new RequestServer(getActivity(), "",
				new CircleDataCallback(this, requestCode));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userID", userId);
		map.put("pageNum", String.valueOf(pageNum));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("createTime", createTime);
		requestServer.execute(new String[] { "myLifeList", CommonUtils.mapToJson(map) });
	}

	/**
	 * The sender is recorded as the current user in both userID and fromID.
	 */
	public void sendComment() {
		RequestServer server = new RequestServer(getActivity(), "", new SendCommentCallback(this));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userID", userId);
		map.put("msgTxt", commentText);
		map.put("msgID", msgId);
		map.put("fromID", userId);
		map.put("toID", replyToId);
		server.execute(new String[] { "coterieComment", CommonUtils.mapToJson(map) });
	}

	public void updateUnreadCount() {
		RequestServer server = new RequestServer(getActivity(), "", new UpdateReadNumCallback(this));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userID", userId);
		server.execute(new String[] { "updateReadNum", CommonUtils.mapToJson(map) });
	}

	/**
	 * 返回码为112时重新加载列表。
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any started activity that returns requestCode112 as its resultCode triggers a reload.
		switch (resultCode) {
		case AppConstants.requestCode112:
			pageNum = 1;
			createTime="";
			// The list is moved to the top before loadFirstPage replaces statusList and requests
			// page 1 again.
			listView.setSelection(0);
			loadFirstPage();
			break;

		default:

		}
	}
}
