/*
 * Shows the signed-in user's name, gender icon, city and avatar from the saveUserMes preferences,
 * and opens a separate screen for each editable item. onCreate loads the preferences, and
 * onCreateView builds the views and gender drawables. onResume reads the preferences again each
 * time the fragment returns, so edits saved by the launched screens show on return. The avatar is
 * drawn by CommonUtils.showCircularImage with handler and fileHelper.
 */
package com.velnoria.health.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.ChangeAddressActivity;
import com.velnoria.health.MainActivity;
import com.velnoria.health.R;
import com.velnoria.health.SharePopupWindow;
import com.velnoria.health.common.CircularImage;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.StoragePaths;

public class UserinfoFargment extends BaseFragment implements OnClickListener {

	/**
	 * Set in onCreate before loadUserPrefs, which needs it to open the preferences.
	 */
	private Context context;
	private ImageView backButton;
	private LinearLayout nameModifyLayout;
	private LinearLayout pswModifyLayout;
	private LinearLayout photoModifyLayout;
	private LinearLayout genderModifyLayout;
	private LinearLayout addressModifyLayout;
	private TextView nameView;
	private TextView cityView;
	private String nickName;
	CircularImage photoView;
	private SharedPreferences prefs;
	private String userIcon;
	String userId;
	StoragePaths fileHelper;
	private Drawable maleIcon;
	private Drawable femaleIcon;
	/**
	 * The callback is built with this fragment, and handler is passed to showCircularImage on
	 * every resume.
	 */
	Handler handler = new Handler(new UserinfoAvatarHandler(this));

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "个人中心详细Fragment";
		context = this.getActivity();
		loadUserPrefs();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(
				R.layout.fragment_personal_userinfo, container, false);
		initViews(fragmentView);
		return fragmentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This nickName key replaces the userName value read in loadUserPrefs, so the text set in
		// initViews shows only until the first resume.
		nickName = prefs.getString("nickName", "");
		nameView.setText(nickName);
		updateGenderIcon();
		cityView.setText(prefs.getString("city", ""));
		// 0 is used when no icon or user id is stored.
		userIcon = prefs.getString("userIcon", "0");
		userId = prefs.getString("userId", "0");
		CommonUtils.showCircularImage(userIcon, userId, photoView, handler,
				fileHelper, getActivity());
	}

	/**
	 * Reads the userName key; onResume later overrides the name with the nickName key.
	 */
	private void loadUserPrefs() {
		prefs = context.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
		nickName = prefs.getString("userName", "");
	}

	private void initViews(View container) {
		fileHelper = new StoragePaths(context, this.getActivity()
				.getPackageName());
		nameView = (TextView) container.findViewById(R.id.txt_name);
		nameView.setText(nickName);
		photoView = (CircularImage) container.findViewById(R.id.img_photo);

		backButton = (ImageView) container.findViewById(R.id.img_back);

		backButton.setOnClickListener(this);
		photoModifyLayout = (LinearLayout) container
				.findViewById(R.id.lyt_photo_modification);
		photoModifyLayout.setOnClickListener(this);
		genderModifyLayout = (LinearLayout) container
				.findViewById(R.id.lyt_gender_modification);
		genderModifyLayout.setOnClickListener(this);
		nameModifyLayout = (LinearLayout) container
				.findViewById(R.id.lyt_name_modification);
		nameModifyLayout.setOnClickListener(this);
		pswModifyLayout = (LinearLayout) container
				.findViewById(R.id.lyt_psw_modification);
		pswModifyLayout.setOnClickListener(this);
		addressModifyLayout = (LinearLayout) container // 修改地址
				.findViewById(R.id.lyt_address_modification);
		addressModifyLayout.setOnClickListener(this);
		cityView = (TextView) container.findViewById(R.id.tv_address_city);

		// 性别的图标
		maleIcon = getResources().getDrawable(R.drawable.gender_man);
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set once
		// here to the minimum size.
		maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(),
				maleIcon.getMinimumHeight());
		femaleIcon = getResources().getDrawable(R.drawable.gender_woman);
		femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(),
				femaleIcon.getMinimumHeight());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cast assumes the host activity is MainActivity.
		case R.id.img_back:
			((MainActivity) getActivity()).back();
			break;

		case R.id.lyt_photo_modification:
			startActivity(new Intent(getActivity(), ChangePhotoActivity.class));
			break;

		case R.id.lyt_gender_modification:
			startActivity(new Intent(getActivity(), SharePopupWindow.class));
			break;

		case R.id.lyt_name_modification:
			startActivity(new Intent(getActivity(), ChangeNameActivity.class));
			break;

		case R.id.lyt_psw_modification:
			startActivity(new Intent(getActivity(),
					ChangePasswordActivity.class));
			break;
		case R.id.lyt_address_modification:
			startActivity(new Intent(getActivity(), ChangeAddressActivity.class));
			break;
		}
	}

	/**
	 * 更新性别图标显示
	 */
	private void updateGenderIcon() {
		// 1:男 2:女
		switch (prefs.getInt("gender", 1)) {
		// An unset gender reads as 1, so the male icon is the default; any value other than 1 or 2
		// clears the icon.
		case 1:
			nameView.setCompoundDrawables(maleIcon, null, null, null);
			nameView.setCompoundDrawablePadding(10);
			break;
		case 2:
			nameView.setCompoundDrawables(femaleIcon, null, null, null);
			nameView.setCompoundDrawablePadding(10);
			break;
		default:
			// 需要把前面一次修改带入的图标要清理掉
			nameView.setCompoundDrawables(null, null, null, null);
			nameView.setCompoundDrawablePadding(10);
			break;
		}
	}
}
