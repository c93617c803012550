/*
 * Builds the home screen: it reads the saved login state, asks the server for home data, and fills
 * a rotating banner, a featured sitting item and a sign-in reminder from the reply. Taps are
 * routed to meditation, sitting, chat, notice and login screens. Pictures are downloaded in the
 * request's background step into pictures, then looked up by path while the reply is parsed on the
 * callback. A Handler chain on message 3 turns the banner every 3000 ms; it is started by the
 * first reply or by onResume, and stopped in onStop and onDestroy. Two broadcast receivers refresh
 * the notice icon and the unread chat badge, while onResume also handles a forced-update exit and
 * a roster refresh that MainActivity asks for.
 */
package com.velnoria.health;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.velnoria.health.adapter.BannerPagerAdapter;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.common.StoragePaths;
import com.velnoria.health.common.YSApplication;
import com.velnoria.health.home.CircleChatActivity;
import com.velnoria.health.home.DaySignFragment;
import com.velnoria.health.home.HealthSitActivity;
import com.velnoria.health.home.HomeSitDetailFragment;
import com.velnoria.health.home.MeditationActivity;
import com.velnoria.health.model.Feedback;
import com.velnoria.health.model.Notice;
import com.velnoria.health.personal.LoginFragment;
import com.velnoria.health.personal.RegisterFragment;
import com.lidroid.xutils.DbUtils;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home fragment. After user touch 'start meditation' button, enter
 * meditation activity
 * 
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	// fragment root view
	View rootView;
	/**
	 * Set in onCreate and used for every preference, receiver and navigation call; it is cast to
	 * MainActivity throughout, so the fragment works only inside that activity.
	 */
	Activity activity;
	/**
	 * The same object as activity, held as a Context for toasts and resources.
	 */
	Context context;

	// Banner show images
	ViewPager viewPager;
	/**
	 * Banner pictures in banner order, holding only those whose download succeeded; its size
	 * bounds the rotation in handler, so it can be shorter than home_items.
	 */
	ArrayList<Drawable> pageDrawables;
	/**
	 * Null until the first successful home reply; handler does nothing while it is null.
	 */
	BannerPagerAdapter pagerAdapter;

	// home data from server
	ArrayList<Feedback> home_items;
	String home_title;
	String home_summary;
	/**
	 * Ends up holding the path of the last banner item, since each pass of the banner loop
	 * overwrites it.
	 */
	private String home_image_url;
	String sit_title;
	String sit_summary;
	/**
	 * Third colon-separated part of the material's uuid_image, appended to fileBaseUrl when the
	 * sitting detail is opened.
	 */
	String sit_detail_id;

	/**
	 * Set in onViewCreated, which runs before onResume, so fetchRoster can read the saved
	 * credentials from it.
	 */
	private SharedPreferences userPrefs;

	// Current page position
	int currentPage = 0;
	private ImageView pageDot1;
	private ImageView pageDot2;
	private ImageView pageDot3;
	private LinearLayout meditationLayout;
	private LinearLayout sitGestureLayout;
	private LinearLayout signLayout;
	private RelativeLayout daySignLayout;
	private RelativeLayout circleChatLayout;
	private ImageView daySignRemindView;
	private LinearLayout sitTipsLayout;
	TextView sitTitleView;
	TextView sitSummaryView;
	private LinearLayout sitDetailLayout;
	private ImageView sitPicView;
	private RelativeLayout pushInfoLayout;
	private ImageView pushIconView;

	/**
	 * Registered for each new view in onViewCreated and unregistered in onDestroyView, so a view
	 * made again from the back stack registers it again.
	 */
	private BroadcastReceiver countReceiver;
	private IntentFilter countFilter;
	ImageView circleUnreadView;
	private StoragePaths storagePaths;

	/**
	 * Lives as long as the fragment: registered in onCreate and unregistered in onDestroy.
	 */
	private PushReceiver pushReceiver;
	/** The pictures of the home data replies by path, fetched with the reply (see requestHomeData). */
	private final Map<String, Drawable> pictures = java.util.Collections.synchronizedMap(new HashMap<String, Drawable>());
	/**
	 * Reloaded from the database by loadMessages before each use; it is never null once that
	 * method returns.
	 */
	private List<Notice> pushMessages;

	/**
	 * Installed version code, left at 0 if the package lookup fails, in which case any server
	 * version above 0 counts as newer.
	 */
	int versionCode = 0;
	/**
	 * Starts at 1; checkUpgrade sets it to the server's forceUpDate only when a newer version is
	 * offered, and onResume ends the app when it is 0.
	 */
	int forceUpdateFlag = 1;
	private TextView chatCountView;

	// user info
	private TextView loginView;
	private TextView registerView;
	private TextView lineView;
	String userId;
	private String nickName;
	private String userName;
	private String userPassword;
	Boolean loggedIn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "主页Fragment";
		activity = getActivity();
		((MainActivity) activity).selectBottomTab(0);
		context = activity;
		// Registered here rather than per view because onCreate runs once per fragment instance,
		// matching the single unregister in onDestroy.
		registerPushReceiver();
	}

	private void registerPushReceiver() {
		// register push receiver
		pushReceiver = new PushReceiver();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("new_push");
		activity.registerReceiver(pushReceiver, iFilter);
	}

	/**
	 * Reads the saved login fields, resets both banner lists, then requests home data only when a
	 * network is available; without one, only a toast appears and viewPager stays unset.
	 */
	private void loadUserInfo() {
		SharedPreferences sp = activity.getSharedPreferences("saveUserMes",
				Context.MODE_PRIVATE);
		loggedIn = sp.getBoolean("isLoging", false);
		userId = sp.getString("userId", "");
		nickName = sp.getString("nickName", "");
		userName = sp.getString("userName", "");
		userPassword = sp.getString("userPassword", "");

		pageDrawables = new ArrayList<Drawable>();
		home_items = new ArrayList<Feedback>();
		// request home data

		if (CommonUtils.isNetworkAvailable(context)) {
			requestHomeData();
		} else {
			CommonUtils.showToast(context, R.string.network_not_connect);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((MainActivity) activity).selectBottomTab(0);
		((MainActivity) activity).clearBackStack();
		((MainActivity) activity)
				.setBottomVisibility(LinearLayout.VISIBLE);
		// The home data is asked for with each new view: one made again from the back stack starts empty.
		loadUserInfo();
		rootView = inflater.inflate(R.layout.fragment_home_fragment, container, false);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		userPrefs = activity.getSharedPreferences("saveUserMes",
				Context.MODE_PRIVATE);

		// Fires on the com.velnoria.health.count broadcast and recounts unread chat messages.
		countReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				updateChatCountOnUiThread();
			}
		};

		countFilter = new IntentFilter("com.velnoria.health.count");
		activity.registerReceiver(countReceiver, countFilter);

	}

	/**
	 * Reads the login state again and, when the isUpdate preference is true (its default), asks
	 * the server for a newer version before wiring the views.
	 */
	private void initViews(View view) {
		SharedPreferences sp = activity.getSharedPreferences("saveUserMes",
				Context.MODE_PRIVATE);
		loggedIn = sp.getBoolean("isLoging", false);
		userId = sp.getString("userId", "");
		nickName = sp.getString("nickName", "");
		boolean isUpdate = sp.getBoolean("isUpdate", true);
		
		if(isUpdate){
			if(CommonUtils.isNetworkAvailable(activity)){
				// check for a new version
				checkUpgrade();
			}else{
				CommonUtils.showToast(activity, R.string.network_not_connect);
			}
		}

		chatCountView = (TextView) view
				.findViewById(R.id.tv_chat_message_count);
		// Hidden until updateChatCount runs in onResume and finds unread messages.
		chatCountView.setVisibility(View.GONE);

		loginView = (TextView) view.findViewById(R.id.tv_login);
		loginView.setOnClickListener(this);
		lineView = (TextView) view.findViewById(R.id.tv_line);
		registerView = (TextView) view
				.findViewById(R.id.tv_register_name);
		registerView.setOnClickListener(this);

		// The register link then shows the nickname and is disabled, so the tv_register_name case
		// in onClick cannot fire for a logged-in user.
		if (loggedIn) {
			loginView.setVisibility(LinearLayout.GONE);
			lineView.setVisibility(LinearLayout.GONE);
			registerView.setTextColor(activity.getResources().getColor(
					R.color.personal_name_text));
			registerView.setText(nickName);
			registerView.setEnabled(false);
		}
		// view pager indicators
		pageDot1 = (ImageView) view.findViewById(R.id.img_pager1);
		pageDot2 = (ImageView) view.findViewById(R.id.img_pager2);
		pageDot3 = (ImageView) view.findViewById(R.id.img_pager3);

		// Looked up in the activity's layout, not the fragment's view, so it is found only if
		// MainActivity's content holds that id.
		circleUnreadView = (ImageView) activity
				.findViewById(R.id.imageView_circle_unread);

		// sign
		daySignRemindView = (ImageView) view
				.findViewById(R.id.img_day_sign_remind);

		sitTitleView = (TextView) view.findViewById(R.id.tv_sit_title);
		sitSummaryView = (TextView) view
				.findViewById(R.id.tv_sit_summary);
		sitPicView = (ImageView) view.findViewById(R.id.img_sit_pic);

		meditationLayout = (LinearLayout) view
				.findViewById(R.id.lyt_start_meditation);
		meditationLayout.setOnClickListener(this);
		sitGestureLayout = (LinearLayout) view
				.findViewById(R.id.lyt_sit_gesture);
		sitGestureLayout.setOnClickListener(this);
		daySignLayout = (RelativeLayout) view
				.findViewById(R.id.rlt_day_sign);
		daySignLayout.setOnClickListener(this);
		circleChatLayout = (RelativeLayout) view
				.findViewById(R.id.rel_circle_chat);
		circleChatLayout.setOnClickListener(this);
		RelativeLayout chatListLayout = (RelativeLayout) view
				.findViewById(R.id.rel_chat_list);
		chatListLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity, ChatListActivity.class));
			}
		});

		pushInfoLayout = (RelativeLayout) view
				.findViewById(R.id.rel_push_info);
		pushInfoLayout.setOnClickListener(this);

		sitTipsLayout = (LinearLayout) view
				.findViewById(R.id.lyt_sit_common_sense);
		sitTipsLayout.setOnClickListener(this);

		sitDetailLayout = (LinearLayout) view
				.findViewById(R.id.lyt_sit_detail);
		sitDetailLayout.setOnClickListener(this);
		pushIconView = (ImageView) view
				.findViewById(R.id.img_push_icon);
	}

	@Override
	public void onClick(View v) {
		Bundle bd;
		LoginFragment loginFrag;
		// Entries that need an account send a logged-out user to LoginFragment with a shiftFlag
		// argument naming the chosen entry; the others open their screen directly.
		switch (v.getId()) {
		case R.id.tv_login:
			((MainActivity) activity)
					.setBottomVisibility(RelativeLayout.GONE);
			((MainActivity) activity).replaceFragment(new LoginFragment(), true);
			break;
		case R.id.tv_register_name:
			((MainActivity) activity)
					.setBottomVisibility(RelativeLayout.GONE);
			((MainActivity) activity)
					.replaceFragment(new RegisterFragment(), true);
			break;
		case R.id.lyt_start_meditation:
			if (loggedIn) {
				// meditation button
				startActivity(new Intent(activity, MeditationActivity.class));
			} else {
				bd = new Bundle();
				bd.putString("shiftFlag",
						getString(R.string.start_meditation));
				loginFrag = new LoginFragment();
				loginFrag.setArguments(bd);
				((MainActivity) activity).replaceFragment(loginFrag, true);
			}
			break;
		case R.id.lyt_sit_gesture:
			// show sit gesture item view
			Intent sitGestureIntent = new Intent(activity, HealthSitActivity.class);
			sitGestureIntent.putExtra("shiftFlag",
					activity.getString(R.string.sit_gesture));
			startActivity(sitGestureIntent);
			break;
		case R.id.rel_push_info:
			// push info
			markMessagesRead();
			startActivity(new Intent(context, PushInfoActivity.class));
			break;
		case R.id.rlt_day_sign:
			// day sign click
			if (loggedIn) {
				DaySignFragment daySignFrag = new DaySignFragment();
				((MainActivity) activity).replaceFragment(daySignFrag, true);
				((MainActivity) activity)
						.setBottomVisibility(LinearLayout.GONE);
			} else {
				bd = new Bundle();
				bd.putString("shiftFlag", getString(R.string.day_sign));
				loginFrag = new LoginFragment();
				loginFrag.setArguments(bd);
				((MainActivity) activity).replaceFragment(loginFrag, true);
			}
			break;
		case R.id.rel_circle_chat:// 圈子聊天
			if (loggedIn) {
				startActivity(new Intent(activity, CircleChatActivity.class));
			} else {
				bd = new Bundle();
				bd.putString("shiftFlag", getString(R.string.circle_chat));
				loginFrag = new LoginFragment();
				loginFrag.setArguments(bd);
				((MainActivity) activity).replaceFragment(loginFrag, true);
			}
			break;
		case R.id.lyt_sit_common_sense:
			// 静坐问答
			Intent sitTipsIntent = new Intent(activity, HealthSitActivity.class);
			sitTipsIntent.putExtra("shiftFlag", activity.getString(R.string.sit_tips));
			startActivity(sitTipsIntent);
			break;
		case R.id.lyt_sit_detail:
			// 静坐详情
			HomeSitDetailFragment sitDetail = new HomeSitDetailFragment();
			Bundle bdSit = new Bundle();
			// All three values come from the last successful home reply.
			bdSit.putString("titleName", sit_title);
			bdSit.putString("detailUrl",
					com.velnoria.health.common.AppConstants.fileBaseUrl + sit_detail_id);
			bdSit.putString("summary", sit_summary);
			sitDetail.setArguments(bdSit);
			((MainActivity) activity).replaceFragment(sitDetail, true);
			((MainActivity) activity)
					.setBottomVisibility(LinearLayout.GONE);
			break;
		}
	}

	/**
	 * Reloads the current user's notices, sets isRead to 109 on those whose noticeType is 106, and
	 * writes back only the isRead column for rows matching noticeType 106; other notice types keep
	 * their stored state. The database handle is closed in finally whether or not the update
	 * fails.
	 */
	private void markMessagesRead() {
		DbUtils db = DbUtils.create(activity);
		try {
			loadMessages();
			for (Notice message : pushMessages) {
				int typeInt = message.getNoticeType();
				if (typeInt == 106) {
					message.setIsRead(109);
				}
			}
			db.updateAll(
					pushMessages,
					com.lidroid.xutils.db.sqlite.WhereBuilder.b("noticeType", "=",
							Integer.valueOf(106)),
					new String[] { "isRead" });
		} catch (com.lidroid.xutils.exception.DbException e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * Fills pushMessages with the notices whose toUserId is YSApplication.currentUserId, ordered
	 * by mills; a null result or a DbException leaves an empty list, so callers can iterate
	 * without a null check.
	 */
	private void loadMessages() {
		pushMessages = null;
		DbUtils db = DbUtils.create(activity);
		try {
			pushMessages = db.findAll(com.lidroid.xutils.db.sqlite.Selector.from(Notice.class)
					.where("toUserId", "=", YSApplication.currentUserId)
					.orderBy("mills", true));
			if (pushMessages == null) {
				pushMessages = new ArrayList<Notice>();
			}
		} catch (com.lidroid.xutils.exception.DbException e) {
			pushMessages = new ArrayList<Notice>();
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate; removing message 3 stops the banner chain, and
		// clearing rootView makes a late home reply return early.
		activity.unregisterReceiver(pushReceiver);
		handler.removeMessages(3);
		rootView = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// countReceiver is registered with each new view, in onViewCreated.
		activity.unregisterReceiver(countReceiver);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pending banner ticks are dropped so the pager does not advance while hidden; onResume
		// restarts the chain.
		handler.removeMessages(3);
	}

	@Override
	public void onResume() {
		super.onResume();
		// forceUpdateFlag is 0 only after checkUpgrade offered a newer version whose forceUpDate
		// was 0; when the fragment resumes after that, isUpdate is stored as true so the check
		// runs on the next start, then the activity is finished and the process ends.
		if(forceUpdateFlag == 0){
			Toast.makeText(activity, "继续使用", Toast.LENGTH_SHORT).show();
			// 更新状态
			SharedPreferences prefs = context.getSharedPreferences("saveUserMes",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("isUpdate", true);
			editor.commit();
			getActivity().finish();
			System.exit(0);
		}
		
		// The hasMessages check keeps a single tick chain, since a second chain would turn the
		// banner twice per period; viewPager stays null until the first home reply sets it.
		if (viewPager != null && !handler.hasMessages(3)) {
			handler.sendEmptyMessage(3);
		}
		refreshPushIcon();
		updateChatCount();
		refreshRosterIfNeeded();
	}

	/**
	 * Shows the notice icon when at least one notice for userId has isRead equal to 110, and hides
	 * it otherwise; a DbException leaves the icon as it was.
	 */
	private void refreshPushIcon() {
		DbUtils dbUtil = DbUtils.create(activity);
		try {
			int count = (int) dbUtil.count(com.lidroid.xutils.db.sqlite.Selector.from(Notice.class)
					.where("toUserId", "=", userId + "")
					.and("isRead", "=", Integer.valueOf(110)));
			if (count > 0) {
				pushIconView.setVisibility(RelativeLayout.VISIBLE);
			} else {
				pushIconView.setVisibility(RelativeLayout.GONE);
			}
		} catch (com.lidroid.xutils.exception.DbException e) {
			e.printStackTrace();
		}
	}

	/*
	 * Handle msg sent by child threads, and update UI
	 */
	Handler handler = new Handler(new Handler.Callback() {
		// Each tick shows currentPage, lights its dot, increments it and schedules the next tick
		// in 3000 ms, so one message 3 chain keeps itself alive until removeMessages(3) is called.
		@Override
		public boolean handleMessage(Message msg) {
			// the msg count need update banner image
			if (msg.what == 3 && viewPager != null && pagerAdapter != null) {
				int count = pageDrawables.size();
				// Wraps once currentPage exceeds twice the picture count: with 3 pictures, pages 0
				// to 6 are shown, and at 7 the chain restarts at 0.
				if (currentPage > 2 * count) {
					currentPage = 0;
				}
				viewPager.setCurrentItem(currentPage, true);
				updatePageIndicator(currentPage);
				currentPage++;
				handler.sendEmptyMessageDelayed(3, 3000);
			}
			return true;
		}
	});

	/**
	 * Receives the new_push broadcast registered in registerPushReceiver and recounts unread
	 * notices.
	 */
	class PushReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			refreshPushIcon();
		}
	}

	/**
	 * Posting to the UI thread lets updateChatCount touch chatCountView whichever thread delivers
	 * the broadcast.
	 */
	final void updateChatCountOnUiThread() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				updateChatCount();
			}
		});
	}

	/**
	 * Downloads fileBaseUrl plus the given path and caches the result in pictures under that path;
	 * an IOException is swallowed and null is cached, so the banner loop skips that picture and
	 * sitPicView gets no image. pictures is synchronized because this runs in the request's
	 * background step while the reply is read on another thread.
	 */
	private Drawable loadDrawable(String url) {
		Drawable drawable = null;
		try {
			drawable = Drawable
					.createFromStream(new URL(com.velnoria.health.common.AppConstants.fileBaseUrl + url).openStream(), "image.jpg");
		} catch (IOException e) {
		}
		pictures.put(url, drawable);
		return drawable;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// A swipe moves currentPage to the shown page, so the next tick shows that page once more
		// and the rotation goes on from there.
		currentPage = position;
		updatePageIndicator(currentPage);

	}

	/**
	 * Only three dots exist, so the index is taken mod 3 whatever the picture count: page 4 lights
	 * pageDot2 and page 6 lights pageDot1.
	 */
	private void updatePageIndicator(int currentIndex) {
		pageDot1.setImageResource(R.drawable.not_pageselect);
		pageDot2.setImageResource(R.drawable.not_pageselect);
		pageDot3.setImageResource(R.drawable.not_pageselect);
		if (currentIndex % 3 == 0) {
			pageDot1.setImageResource(R.drawable.pageselect);
		} else if (currentIndex % 3 == 1) {
			pageDot2.setImageResource(R.drawable.pageselect);
		} else if (currentIndex % 3 == 2) {
			pageDot3.setImageResource(R.drawable.pageselect);
		}
	}

	/**
	 * request home data
	 */
	public void requestHomeData() {
		// Sends getHomeData with the userID; after the background step has cached the pictures,
		// ResultStr builds the banner, the featured material and the reminder flag from the same
		// reply. Both retCode and statuCode must be "0"; otherwise retMsg is shown, and a JSON
		// error shows a generic failure toast.
		RequestServer rs = new RequestServer(context, "", new ResultCallBack() {
			@Override
			public void ResultStr(String resultStr) {
				// A reply that comes after the fragment is destroyed has no view to fill.
				if (rootView == null) {
					return;
				}
				try {
					JSONObject jsonObj = new JSONObject(resultStr);
					String retCode = jsonObj.getString("retCode");
					String retMsg = jsonObj.getString("retMsg");
					String statuCode = jsonObj.getString("statuCode");
					if ("0".equals(retCode) && "0".equals(statuCode)) {
						// Front page advertising
						JSONArray feedBacks = jsonObj.getJSONArray("banner");
						// Both lists are rebuilt from this reply, replacing the ones loadUserInfo
						// created.
						home_items = new ArrayList<Feedback>();
						pageDrawables = new ArrayList<Drawable>();
						// Each banner becomes a Feedback whose content is the title and whose time
						// field packs picPath:showUrl:detailID, so picPath is read back later as
						// the part before the first colon.
						for (int i = 0; i < feedBacks.length(); i++) {
							JSONObject feedBackItem = (JSONObject) feedBacks
									.opt(i);
							String strFbTitle = feedBackItem
									.getString("picTitle");
							String strFbPic = feedBackItem
									.getString("picPath");
							String strFbUrl = feedBackItem
									.getString("showUrl");
							String strFbId = feedBackItem
									.getString("detailID");
							// 把得到数据放进Item中作为轮播图的元素显示
							addItem(strFbTitle, strFbPic + ":" + strFbUrl
									+ ":" + strFbId, home_items);
						}
						// set viewPager
						viewPager = (ViewPager) rootView
								.findViewById(R.id.pager);
						viewPager.setVisibility(LinearLayout.VISIBLE);
						// Pictures that failed to download are skipped, so the adapter can get
						// fewer drawables than home_items entries.
						for (Feedback fb : home_items) {
							Drawable drawPage = pictures.get(fb.getTime()
									.split(":")[0]);
							if (drawPage != null) {
								pageDrawables.add(drawPage);
							}
							home_image_url = fb.getTime().split(":")[0];
						}
						pagerAdapter = new BannerPagerAdapter(pageDrawables,
								activity, loggedIn, home_items);
						viewPager.setAdapter(pagerAdapter);
						viewPager.setCurrentItem(0);
						viewPager.setOnPageChangeListener(HomeFragment.this);
						// Starts the rotation unless onResume already did.
						if (!handler.hasMessages(3))
							handler.sendEmptyMessage(3);
						
						JSONObject material = jsonObj.getJSONObject("meterial");
						home_title = material.getString("title");
						home_summary = material.getString("summary");
						String strUUIDImg = material.getString("uuid_image");
						sitTitleView.setText(home_title);
						sitSummaryView.setText(home_summary);
						// uuid_image must hold at least three colon-separated parts: part 0 is the
						// picture path looked up in pictures, and part 2 is the detail id used by
						// the sitting-detail tap.
						String strPicUrl = strUUIDImg.split(":")[0];
						sit_detail_id = strUUIDImg.split(":")[2];
						Drawable drawMat = pictures.get(strPicUrl);
						sit_title = home_title;
						sit_summary = home_summary;
						sitPicView.setImageDrawable(drawMat);

						// remindFlag alone decides whether the day-sign reminder mark is shown.
						JSONObject userInfo = jsonObj.getJSONObject("userInfo");
						boolean remindFlag = userInfo
								.getBoolean("remindFlag");
						if (remindFlag) {
							daySignRemindView.setVisibility(View.VISIBLE);
						} else {
							daySignRemindView.setVisibility(View.GONE);
						}
					} else {
						// show message
						CommonUtils.showToastText(context, retMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CommonUtils.showToast(context,
							R.string.failure_operation);
				}
			}

			@Override
			public void ResultErr(String err) {
				CommonUtils.showToast(context, R.string.failure_operation);
			}
		}) {
			@Override
			protected String doRequest(String... params) {
				String result = super.doRequest(params);
				// The reply's pictures are fetched here, off the main thread, into pictures.
				try {
					JSONObject jsonObj = new JSONObject(result);
					JSONArray banners = jsonObj.getJSONArray("banner");
					for (int i = 0; i < banners.length(); i++) {
						loadDrawable(banners.getJSONObject(i).getString("picPath"));
					}
					loadDrawable(jsonObj.getJSONObject("meterial").getString("uuid_image").split(":")[0]);
				} catch (JSONException e) {
				}
				// The raw reply is returned either way; ResultStr parses it again and reports a
				// malformed one.
				return result;
			}
		};

		// Parameters
		HashMap<String, String> params = new HashMap<String, String>();
		// userId is the saved id, which is empty for a logged-out user.
		params.put("userID", userId);
		rs.execute(new String[] { "getHomeData", CommonUtils.mapToJson(params) });
	}

	/**
	 * Appends one banner entry to the given list; the summary argument is the packed path string,
	 * stored in the time field.
	 */
	final void addItem(String title, String summary,
			ArrayList<Feedback> home_items) {
		Feedback feedback = new Feedback();
		feedback.setContent(title);
		feedback.setTime(summary);
		home_items.add(feedback);
	}

	/**
	 * Reads the installed versionCode, then sends upgrade with platform 1; when the server's
	 * version is numerically greater, a dialog offers the download, and OK downloads the package
	 * and passes forceUpdateFlag and a status-bar notice request to MainActivity.
	 */
	private void checkUpgrade() {
		PackageManager pm = activity.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		RequestServer rs = new RequestServer(activity, "", new ResultCallBack() {

			@Override
			public void ResultStr(String resultStr) {
				try {
					JSONObject jsonObj = new JSONObject(resultStr);
					String retCode = jsonObj.getString("retCode");
					String statuCode = jsonObj.getString("statuCode");
					if ("0".equals(retCode) && "0".equals(statuCode)) {
						String strVerSion = jsonObj.getString("version");
						final String strAppUrl = jsonObj.getString("appUrl");
						String note = jsonObj.getString("note");
						String strForceUpDate = jsonObj.getString("forceUpDate");
						// The flag holds only when a newer version is offered; else the app goes on.
						forceUpdateFlag = Integer.parseInt(strVerSion) > versionCode ? Integer.parseInt(strForceUpDate) : 1;
						// Example: with 11 installed, a server version of 12 shows the dialog, and
						// 11 or lower shows nothing.
						if (Integer.parseInt(strVerSion) > versionCode) {
							new AlertDialog.Builder(activity)
									.setTitle(R.string.tip)
									.setMessage(context.getResources().getString(R.string.new_version_text)
													+ "  \n"
													+ context.getResources().getString(R.string.new_version_detail) + note)
									.setPositiveButton(R.string.ok,
											new AlertDialog.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// 将下载任务放入到整个框架中，返回一个ID，用来标示这个任务
													downloadApk(strAppUrl);

													((MainActivity) getActivity())
															.setAlert(forceUpdateFlag);

													// 状态栏通知
													((MainActivity) getActivity())
															.setNoti();
												}
											})
									.setNegativeButton(R.string.cancel,
											new AlertDialog.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.cancel();
												}
											}).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void ResultErr(String err) {
				CommonUtils.showToast(context, R.string.failure_operation);
			}
		});
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("platform", "1");
		rs.execute(new String[] { "upgrade", CommonUtils.mapToJson(params) });
	}
	
	/**
	 * Queues strAppUrl with DownloadManager into the app file directory, named appUpdate plus a
	 * yyyyMMddHHmmss timestamp plus .apk, and stores that name and the returned download id in
	 * MainActivity's static apkFileName and downloadId.
	 */
	final void downloadApk(String strAppUrl){
		DownloadManager dm = (DownloadManager) activity
				.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(strAppUrl));
		long currentTime = System.currentTimeMillis();
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date(currentTime));
		new StoragePaths(activity,
				activity.getPackageName()).getFileDir();
		request.setDestinationUri(Uri.fromFile(new java.io.File(new StoragePaths(activity, activity.getPackageName()).getFileDir() + "appUpdate"+ timeStamp+".apk")));

		long id = dm.enqueue(request);
		MainActivity.apkFileName = "appUpdate"+ timeStamp+".apk";
		MainActivity.downloadId = id;
	}
	
	/**
	 * Sums the unread counts of all chat conversations; the badge reads 99+ above 99 (150 gives
	 * 99+, 7 gives 7), and a total of 0 hides it.
	 */
	final void updateChatCount() {
		// read unread chat message count
		int unreadMsgCount = 0;
		Map<String, EMConversation> conversations = EMClient.getInstance()
				.chatManager().getAllConversations();
		for (String conversationId : conversations.keySet()) {
			EMConversation conversation = conversations.get(conversationId);
			if (conversation != null) {
				unreadMsgCount += conversation.getUnreadMsgCount();
			}
		}
		if (unreadMsgCount > 0) {// 对每个会话的未读数相加即可
			if (unreadMsgCount > 99) {
				chatCountView.setText("99+");
				chatCountView.setVisibility(View.VISIBLE);
			} else {
				chatCountView.setText("" + unreadMsgCount);
				chatCountView.setVisibility(View.VISIBLE);
			}
		} else {
			chatCountView.setText("");
			chatCountView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Acts only for a logged-in user and only when MainActivity's rosterState asks for it. The
	 * flag is cleared before the request is sent, so the next resume does not send it again
	 * whatever its outcome; without a network, the flag stays set and only a toast appears.
	 */
	private void refreshRosterIfNeeded() {
		if (!loggedIn) {
			return;
		}

		if (((MainActivity) activity).rosterState.refreshNeeded) {
			if(CommonUtils.isNetworkAvailable(activity)){
				((MainActivity) activity).rosterState.refreshNeeded = false;
				fetchRoster();
			}else{
				CommonUtils.showToast(activity, R.string.network_not_connect);
			}
		}
	}

	/**
	 * Sends getMyRoster with the saved id and password and turns each roster entry into a Contacts
	 * and then a RobotUser keyed by userID. It adds a fixed entry for NEW_FRIENDS_USERNAME with id
	 * 0, then hands the map to MainActivity and DemoHelper before asking the activity to refresh
	 * on the main thread.
	 */
	private void fetchRoster() {
		// 获取好友列表
		RequestServer rs = new RequestServer(activity, "", new ResultCallBack() {

			@Override
			public void ResultStr(String resultStr) {
				try {
					JSONObject jsonObj = new JSONObject(resultStr);
					String retCode = jsonObj.getString("retCode");
					String retMsg = jsonObj.getString("retMsg");
					String statuCode = jsonObj.getString("statuCode");
					if ("0".equals(retCode) && "0".equals(statuCode)) {
						JSONArray contacts = jsonObj.getJSONArray("roster");
						Contacts contact;
						List<Contacts> friendsList = new ArrayList<Contacts>();
						for (int i = 0; i < contacts.length(); i++) {
							JSONObject friend = contacts.getJSONObject(i);
							contact = new Contacts();
							contact.setUsername(friend.getString("userName"));
							contact.setUserId(friend.getString("userID"));
							contact.setNickName(friend.getString("nickName"));
							contact.setPicUrl(friend.getString("iconUrl"));
							contact.setCityName(friend.getString("city"));

							friendsList.add(contact);
						}

						Map<String, RobotUser> robotUserMap = new HashMap<String, RobotUser>();
						for (Contacts appUser : friendsList) {
							RobotUser robotUser = new RobotUser();
							String headerName = appUser.getNickName();
							// A contact without an icon gets only its id and name. One with an
							// icon gets every field and is also recorded in MainActivity.artInfo
							// and in the CONTACT_NAME_DATA preferences, as userName to userID and
							// as userName plus icon to the icon URL. A repeated userID replaces
							// the earlier map entry.
							if (TextUtils.isEmpty(appUser.getPicUrl())) {
								robotUser.setContactsId(appUser.getUserId());
								robotUser.setContactsName(headerName);
								robotUserMap.put(appUser.getUserId(),
										robotUser);
							} else {
								robotUser.setContactsId(appUser.getUserId());
								robotUser.setNick(headerName);
								robotUser.setAvatar(appUser.getPicUrl());
								robotUser.setContactsName(headerName);
								robotUser.setUserName(appUser.getUsername());
								robotUser.setCityName(appUser.getCityName());
								robotUser.setGender(appUser.getGender());

								robotUserMap.put(appUser.getUserId(),
										robotUser);
								MainActivity.artInfo.put(appUser.getUserId(),
										appUser.getPicUrl());

								SharedPreferences mysp = activity
										.getSharedPreferences(PersonalUserFragment.CONTACT_NAME_DATA,
												Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = mysp.edit();
								editor.putString(appUser.getUsername(), appUser.getUserId());
								editor.putString(appUser.getUsername()+"icon", appUser.getPicUrl());
								editor.commit();
							}
						}
						// 添加user"申请与通知"
						RobotUser newfriends = new RobotUser();
						newfriends.setContactsId("0");
						newfriends.setUserName(Constants.NEW_FRIENDS_USERNAME);
						newfriends.setNick("申请与通知");
						robotUserMap.put(Constants.NEW_FRIENDS_USERNAME,
								newfriends);

						// 存入内存
						MainActivity.robotUserMap = robotUserMap;
						DemoHelper.getInstance().setContactList(robotUserMap);
						// 存入sp
						DemoHelper.getInstance().saveContactList(
								new ArrayList<RobotUser>(robotUserMap.values()));
						AsyncRun.runInMainThread(new Runnable() {
							public void run() {
								((MainActivity)activity).refreshUIWithMessage();
							}
						});
					} else {
						CommonUtils.showToastText(activity, retMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void ResultErr(String err) {
				CommonUtils.showToast(activity,
						R.string.failure_operation);
			}
		});

		// Parameters
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userID", userPrefs.getString("userId", ""));
		params.put("userPwd", userPrefs.getString("userPassword", ""));
		rs.execute(new String[] { "getMyRoster", CommonUtils.mapToJson(params) });
	}
}
