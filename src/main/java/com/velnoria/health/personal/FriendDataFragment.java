/*
 * Shows another user's profile (avatar, name with a gender icon, and where they come from) and
 * offers one action button that either sends a Hyphenate contact request or opens a chat.
 * onViewCreated reads everything from the host activity's intent extras, falling back to a
 * serialized Friend under "to" when the icon, name or address extra is missing. onClick relies on
 * the buttonText, friendId and userId fields set there, so it only works after onViewCreated has
 * run. The logged-in user's id comes from the "saveUserMes" preferences.
 */
package com.velnoria.health.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.velnoria.health.BaseFragment;
import com.velnoria.health.ChatActivity;
import com.velnoria.health.DiaryActivity;
import com.velnoria.health.R;
import com.velnoria.health.common.CircularImage;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.model.Friend;

public class FriendDataFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host activity captured in onCreateView; used for preferences, intent extras, starting
     * screens and finishing this one.
     */
    private Activity activity;
    // 图片组件
    CircularImage photoView;
    // 用户名组件
    private TextView nameText;
    // 地址组件
    private TextView addressText;
    // 添加发信息按钮
    private Button sendAddButton;
    // 后退按钮
    private ImageView backButton;
    // 男性icon
    private Drawable maleIcon;
    private Drawable femaleIcon;
    // 发送或者添加
    private String buttonText;
    /**
     * Gender code from the extras or the Friend; setGenderIcon maps 1 to the male icon, 2 to the
     * female icon and anything else to none.
     */
    private int gender;
    /**
     * Logged-in user's id from "saveUserMes", or "" if none was saved; compared with friendId so
     * the user cannot add themselves.
     */
    private String userId;
    private SharedPreferences prefs;
    // 朋友的Id
    private String friendId;
    // 朋友的头像
    private String friendIconUrl;
    // 朋友的个人信息
    private Friend friend;
    // 名字
    private String friendName;
    private TextView headerView;
    // 查看日记
    private Button diaryButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        pageName = "用户信息Fragment";
        activity = getActivity();
        return inflater.inflate(R.layout.fragment_friend_data, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        prefs = activity.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
        userId = prefs.getString("userId", "");

        maleIcon = this.getResources().getDrawable(R.drawable.gender_man);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is sized
        // here to its minimum width and height once, before setGenderIcon uses it.
        maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());

        femaleIcon = this.getResources().getDrawable(R.drawable.gender_woman);
        femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());

        // Data comes from the host activity's intent rather than fragment arguments, so this
        // fragment depends on how that activity was started.
        Bundle bundle = activity.getIntent().getExtras();

        // Defaults so that, with no extras, the name shows empty and the download is given an
        // empty URL instead of stale values.
        friendIconUrl = "";
        friendName = "";
        String address = "";

        diaryButton = (Button)view.findViewById(R.id.btn_friend_diary);
        diaryButton.setOnClickListener(this);

        if (bundle != null) {
            friendIconUrl = bundle.getString(getString(R.string.friend_icon_url));
            friendName = bundle.getString(getString(R.string.friend_name));
            friendId = bundle.getString(getString(R.string.friend_id));
            address = bundle.getString(getString(R.string.friend_address));
            buttonText = bundle.getString(getString(R.string.button_text));

            // Whenever extras exist, the diary button is hidden by default; only the Friend
            // fallback below shows it again. Without any extras it keeps its layout visibility.
            diaryButton.setVisibility(View.GONE);

            // Bundle.getInt returns 0 when the key is absent, which setGenderIcon treats as "no
            // icon".
            gender = bundle.getInt(getString(R.string.friend_gender));

            // A single missing value triggers the fallback, and all five values are then
            // overwritten from the Friend; e.g. extras with a name and icon but no address still
            // take everything from "to".
            if(TextUtils.isEmpty(friendIconUrl) || TextUtils.isEmpty(friendName) || TextUtils.isEmpty(address)){
                friend = (Friend) bundle.getSerializable("to");
                if (friend != null) {
                    address = friend.getLocation();
                    friendName = friend.getName();
                    gender = friend.getGender();
                    friendIconUrl = friend.getIcon();
                    friendId = friend.getJid();

                    // The fallback always forces "send message" mode, whatever the button_text
                    // extra said.
                    buttonText = activity.getString(R.string.send_message);
                    diaryButton.setVisibility(View.VISIBLE);
                }
            }
        }

        backButton = (ImageView) view.findViewById(R.id.img_friend_back);
        backButton.setOnClickListener(this);

        photoView = (CircularImage) view.findViewById(R.id.friend_photo);
        FriendDataAvatarHandler handler = new FriendDataAvatarHandler(this);
        // The avatar download is handed to CommonUtils with a FriendDataAvatarHandler bound to
        // this fragment, so the picture reaches photoView after the view is built, not here.
        CommonUtils.downloadImage(activity, friendIconUrl, handler, R.drawable.user_test_icon);

        nameText = (TextView) view.findViewById(R.id.tv_friend_name);
        nameText.setText(friendName);
        // Must come after nameText is assigned, because setGenderIcon writes the icon onto that
        // view.
        setGenderIcon(gender);

        addressText = (TextView) view.findViewById(R.id.tv_friend_address);
        // A null address, or one containing "null" after its first character, is shown as 未知 after
        // the come_from prefix.
        addressText.setText(getString(R.string.come_from) + (address == null || address.toLowerCase().indexOf("null")>0 ? "未知" : address));

        sendAddButton = (Button) view.findViewById(R.id.btn_send_add);
        // If neither the extra nor the fallback set buttonText, the label is empty and a click
        // takes the send-message branch, since it does not equal the add-friend string.
        sendAddButton.setText(buttonText);
        sendAddButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_friend_back:
                activity.finish();
                break;
            case R.id.btn_send_add:
                // 添加好友
                if (getString(R.string.personal_add_friend).equals(buttonText)) {
                    if (!userId.equals(friendId)) {
                        try {
                            // The request reason is the own id, then the saved nickname, then
                            // "申请加您为好友"; e.g. id "42" and nickname "Ann" give "42Ann申请加您为好友".
                            EMClient.getInstance().contactManager().addContact(friendId, userId + prefs.getString("nickName", "") + "申请加您为好友");
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        // Runs whether or not addContact threw, because the catch above only
                        // prints the stack trace.
                        activity.finish();
                    } else {
                        CommonUtils.showToast(activity, R.string.add_myself_not);
                    }
                } else {
                    // 发消息
                    Intent intent = new Intent(activity, ChatActivity.class);
                    // ChatActivity receives chatType 1 with the friend's id as "userId" and the
                    // friend's name as "chatName".
                    intent.putExtra("chatType", 1);
                    intent.putExtra("userId", friendId);
                    intent.putExtra("chatName", friendName);
                    // Before the chat opens, the friend's name is stored under "friendName" and
                    // the icon URL under "friendID" in the shared "saveUserMes" preferences.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("friendName", friendName);
                    editor.putString("friendID", friendIconUrl);
                    editor.commit();
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.btn_friend_diary:
                Intent intent = new Intent(activity, DiaryActivity.class);
                // Passes is_my_diary false together with the friend's id to DiaryActivity.
                intent.putExtra("is_my_diary", false);
                intent.putExtra("friend_id", friendId);
                startActivity(intent);
                break;
        }
    }

    private void setGenderIcon(int gender) {
        switch (gender) {
            case 1:
                nameText.setCompoundDrawables(maleIcon, null, null, null);
                // setCompoundDrawablePadding takes pixels, so the gap between icon and name is 10
                // px on every screen density.
                nameText.setCompoundDrawablePadding(10);
                break;
            case 2:
                nameText.setCompoundDrawables(femaleIcon, null, null, null);
                nameText.setCompoundDrawablePadding(10);
                break;
            default:
                // Any other code, including 0 from a missing extra, clears the left drawable.
                nameText.setCompoundDrawables(null, null, null, null);
                nameText.setCompoundDrawablePadding(10);
                break;
        }
    }
}
