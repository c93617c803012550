/*
 * Shows the personal-centre tab of the main activity: the user's nickname, gender icon and round
 * avatar come from the saved user preferences. It also has rows that open the profile, experience,
 * friends, feedback, diary and ranking screens, and a single onClick dispatches every tap by view
 * ID. The avatar is requested on each onResume through CommonUtils with this fragment's handler,
 * whose AvatarHandlerCallback shows and caches the bitmap. A version check sends an upgrade
 * request; VersionCheckCallback compares the reply with currentVersionCode and may call
 * downloadApk. Logout goes through a confirm dialog to LogoutClickListener.
 */
package com.velnoria.health;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnoria.health.common.CircularImage;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.common.StoragePaths;
import com.velnoria.health.personal.MyFriendsListFragment;
import com.velnoria.health.personal.PersonalExperienceFargment;
import com.velnoria.health.personal.PersonalRankActivity;
import com.velnoria.health.personal.UserFeedbackActivity;
import com.velnoria.health.personal.UserinfoFargment;
import com.velnoria.health.view.CustomAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 个人中心主页
 */
public class PersonalMainFragment extends BaseFragment implements View.OnClickListener {

	private TextView titleView, nameView, rankingView;

	private SharedPreferences preferences;
	private LinearLayout myExperienceLayout, myFriendLayout, userFeedbackLayout,
			personalDataLayout, versionUpdateLayout, personalDiaryLayout;
	/**
	 * Package-visible so AvatarHandlerCallback can set the bitmap; it is null until initViews
	 * runs.
	 */
	CircularImage photoView;
	private String nickName, userIcon;
	/**
	 * Read in initViews, with "0" when no user is saved; it also keys the cached avatar file.
	 */
	String userId;
	private Button quitButton;
	/**
	 * Set by checkUpdate just before the upgrade request and read by VersionCheckCallback. If the
	 * package lookup fails it stays 0, so any server version above 0 opens the update dialog.
	 */
	int currentVersionCode = 0;
	/**
	 * Created in initViews; AvatarHandlerCallback uses it for the path the avatar JPEG is saved
	 * to.
	 */
	StoragePaths avatarCache;
	/**
	 * Set to the host activity in onCreate; dialogs, preferences and the update check use it.
	 */
	Context context;
	/**
	 * Handed to the avatar loader; its messages go to AvatarHandlerCallback, which holds this
	 * fragment.
	 */
	Handler handler = new Handler(new AvatarHandlerCallback(this));
	private Drawable maleDrawable, femaleDrawable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName="个人中心主页Fragment";
		// onCreate runs before onViewCreated, so context is ready when initViews reads preferences
		// through it.
		context = getActivity();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// onResume follows onViewCreated, so preferences, views and drawables are set. The gender
		// and avatar are refreshed each time, which picks up a gender saved by SharePopupWindow.
		updateGenderIcon();
		CommonUtils.showCircularImage(userIcon, userId, photoView, handler, avatarCache, getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((MainActivity) getActivity()).selectBottomTab(3);
		((MainActivity) getActivity()).setBottomVisibility(View.VISIBLE);
		// The two calls above run on every view creation. They restore tab 3 and the bottom bar
		// that the child fragments opened from onClick hide.
		return inflater.inflate(R.layout.fragment_personal_main, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initViews(view);
	}

	/**
	 * 初始化控件
	 */
	private void initViews(View view) {
		titleView = (TextView) view.findViewById(R.id.tv_title);
		titleView.setText(R.string.person_center);
		
		rankingView = (TextView) view.findViewById(R.id.tv_ranking);
		rankingView.setOnClickListener(this);

		// Must exist before onResume passes it to the avatar loader.
		avatarCache = new StoragePaths(context, getActivity().getPackageName());

		// 获取用户id，获取用户昵称
		preferences = context.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
		// The defaults are "0" for userId and userIcon and empty for nickName when nothing has
		// been saved.
		userId = preferences.getString("userId", "0");
		nickName = preferences.getString("nickName", "");
		userIcon = preferences.getString("userIcon", "0");

		nameView = (TextView) view.findViewById(R.id.txt_name);
		// 退出系统
		quitButton = (Button) view.findViewById(R.id.btn_quit_system);
		quitButton.setOnClickListener(this);
		// 昵称
		nameView.setText(nickName);
		
		photoView = (CircularImage) view.findViewById(R.id.img_photo);
		photoView.setOnClickListener(this);
		
		myExperienceLayout = (LinearLayout) view.findViewById(R.id.lyt_myexperience);
		myExperienceLayout.setOnClickListener(this);

		myFriendLayout = (LinearLayout) view.findViewById(R.id.lyt_myfriend);
		myFriendLayout.setOnClickListener(this);

		userFeedbackLayout = (LinearLayout) view.findViewById(R.id.lyt_user_feedback);
		userFeedbackLayout.setOnClickListener(this);

		personalDataLayout = (LinearLayout) view.findViewById(R.id.lyt_personal_data);
		personalDataLayout.setOnClickListener(this);

		versionUpdateLayout = (LinearLayout) view.findViewById(R.id.lyt_version_update);
		versionUpdateLayout.setOnClickListener(this);

		personalDiaryLayout = (LinearLayout) view.findViewById(R.id.lyt_personal_diary);
		personalDiaryLayout.setOnClickListener(this);
		
		// Bounds are set by hand because setCompoundDrawables does not size the drawable itself;
		// without bounds the icon would not be drawn.
		maleDrawable = getResources().getDrawable(R.drawable.gender_man);
		maleDrawable.setBounds(0, 0, maleDrawable.getMinimumWidth(), maleDrawable.getMinimumHeight());
		femaleDrawable = getResources().getDrawable(R.drawable.gender_woman);
		femaleDrawable.setBounds(0, 0, femaleDrawable.getMinimumWidth(), femaleDrawable.getMinimumHeight());
	}

	@Override
	public void onClick(View v) {
		// The photo and the personal-data row both open UserinfoFargment. Fragment screens hide
		// the bottom bar, while started activities leave it as it is.
		switch (v.getId()) {
		case R.id.img_photo:
			((MainActivity) getActivity()).replaceFragment(new UserinfoFargment(), true);
			((MainActivity) getActivity()).setBottomVisibility(View.GONE);
			break;
		case R.id.tv_ranking:
			startActivity(new Intent(getActivity(), PersonalRankActivity.class));
			break;
		case R.id.lyt_myexperience:
			((MainActivity) getActivity()).replaceFragment(new PersonalExperienceFargment(), true);
			((MainActivity) getActivity()).setBottomVisibility(View.GONE);
			break;

		// 我的好友
		case R.id.lyt_myfriend:
			((MainActivity) getActivity()).replaceFragment(new MyFriendsListFragment(), true);
			((MainActivity) getActivity()).setBottomVisibility(View.GONE);
			break;

		// 用户反馈
		case R.id.lyt_user_feedback:
			startActivity(new Intent(getActivity(), UserFeedbackActivity.class));
			break;

		// 个人资料
		case R.id.lyt_personal_data:
			((MainActivity) getActivity()).replaceFragment(new UserinfoFargment(), true);
			((MainActivity) getActivity()).setBottomVisibility(View.GONE);
			break;
		case R.id.lyt_personal_diary:
			Intent intent=new Intent(getActivity(), DiaryActivity.class);
			intent.putExtra("is_my_diary", true);
			startActivity(intent);
			break;
		// 版本更新
		case R.id.lyt_version_update:
			if (CommonUtils.isNetworkAvailable(getActivity())) {
				checkUpdate();
			} else {
				CommonUtils.showToast(getActivity(), R.string.network_not_connect);
			}
			break;

		// 退出系统
		case R.id.btn_quit_system:
			showLogoutDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * 退出登录的对话框
	 */
	private void showLogoutDialog() {
		// Cancel runs CancelClickListener, whose onClick is empty; confirm runs
		// LogoutClickListener, which replaces this fragment with the login screen.
		new CustomAlertDialog(context)
				.builder()
				.setTitle(context.getResources().getString(R.string.person_userinfo_iscancel))
				.setNegativeButton(context.getResources().getString(R.string.person_quit_no),
						new CancelClickListener(this))
				.setPositiveButton(context.getResources().getString(R.string.person_quit_yes),
						new LogoutClickListener(this))
				.show();
	}// end func

	/**
	 * 版本更新检测
	 */
	private void checkUpdate() {
		PackageManager packageManager = context.getPackageManager();
		try {
			// If the lookup throws, currentVersionCode keeps its previous value, which is 0 on
			// first use.
			currentVersionCode = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The reply goes to VersionCheckCallback, which compares it with the value set above.
		RequestServer server = new RequestServer(context, "", new VersionCheckCallback(this));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("platform", "1");
		server.execute("upgrade", CommonUtils.mapToJson(params));
	}// end func

	/**
	 * 下载最新版本APK
	 */
	void downloadApk(String remoteApkPath) {
		// Called from UpdateConfirmListener with the full APK address.
		DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(remoteApkPath);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		
		// 将下载的文件保存到自定义的临时保存路径
		long time = System.currentTimeMillis();
		// The name is ipuhui, then the 14-digit local time of the call, then .apk. Downloads
		// started in different seconds therefore get different names.
		String fileName = "ipuhui" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time)) + ".apk";
		StoragePaths cache = new StoragePaths(context, context.getPackageName());
		cache.getFileDir();
		// The directory string and file name are joined with no separator, so getFileDir must end
		// with one.
		request.setDestinationUri(Uri.fromFile(new java.io.File(cache.getFileDir() + fileName)));

		long enqueue = manager.enqueue(request);

		// Kept in static fields on MainActivity, where they outlive this fragment.
		MainActivity.apkFileName = fileName;
		MainActivity.downloadId = enqueue;
	}// end func

	/**
	 * Gender 1 shows the male icon, 2 the female icon, and any other value shows none; if nothing
	 * is stored it defaults to 1. It needs initViews to have run first.
	 */
	private void updateGenderIcon() {
		switch (preferences.getInt("gender", 1)) {
		case 1:
			nameView.setCompoundDrawables(maleDrawable, null, null, null);
			nameView.setCompoundDrawablePadding(10);
			break;
		case 2:
			nameView.setCompoundDrawables(femaleDrawable, null, null, null);
			nameView.setCompoundDrawablePadding(10);
			break;
		default:
			nameView.setCompoundDrawables(null, null, null, null);
			nameView.setCompoundDrawablePadding(10);
			break;
		}
	}
}// end class
