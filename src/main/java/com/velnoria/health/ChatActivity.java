/*
 * Chat screen hosting the chat library's fragment for one peer, whose id arrives as the "userId"
 * extra and is passed on as the fragment's arguments. A static instance points at the live screen
 * between onCreate and onDestroy. onNewIntent keeps a single chat open by restarting the screen
 * for a different peer. It reports its own statistics page, since it does not extend the app's
 * base screen.
 */
package com.velnoria.health;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mobstat.StatService;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.util.EasyUtils;
import com.velnoria.health.utils.StatusBarTintHelper;

/**
 * 即时聊天主交互界面。
 */
public class ChatActivity extends EaseBaseActivity {

    public static ChatActivity instance = null;
    String friendId;
    private EaseChatFragment chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.em_activity_chat);
        // Cleared again in onDestroy, so it is null whenever no chat screen exists.
        instance = this;
        // The screen must be started with extras that hold "userId", because getExtras() is
        // dereferenced directly.
        friendId = getIntent().getExtras().getString("userId");
        chatFragment = new ChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    /**
     * 设置状态栏的背景颜色
     */
    private void setStatusBarColor(){
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older systems only get the tint.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        StatusBarTintHelper tintManager = new StatusBarTintHelper(this);
        // enable status bar tint
        tintManager.setTintEnabled(true);
        // set a custom tint color for status bar
        tintManager.setTintResource(R.color.title_bar_gray);
    }

    private void setTranslucentStatus(boolean on){
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // OR sets and AND-NOT clears only the translucent-status bit, leaving the other window
        // flags as they were.
        if (on){
            winParams.flags |= bits;
        }else{
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // make sure only one chat activity is opened
        String userId = intent.getStringExtra("userId");
        if (friendId.equals(userId)){
            super.onNewIntent(intent);
        }else{
            // A different peer: this screen finishes and a new one starts with the incoming
            // intent, e.g. opening a chat with B while A's chat is shown replaces A's screen.
            finish();
            startActivity(intent);
        }
    }


    @Override
    public void onBackPressed() {
        chatFragment.onBackPressed();
        // When this is the only activity in its task, the main screen is started so the user lands
        // there instead of outside the app.
        if (EasyUtils.isSingleActivity(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }


    public String getFriendId() {
        return friendId;
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "聊天界面");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "聊天界面");
    }
}
