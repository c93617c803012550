/*
 * Application entry point. It sets up the map SDK, the Hyphenate chat client with EaseUI and its
 * listeners, the shared login preferences and the friend-request notification path. The listener
 * classes call back into it: ChatMessageListener fills nickNames and LogoutCallback runs
 * forceLogout. NickNameCallback passes the looked-up name to handleFriendNotice, which stores a
 * notice once per sender, receiver and type and shows a system notification only for new ones.
 */
package com.velnoria.health.common;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.velnoria.health.MainActivity;
import com.velnoria.health.PushInfoActivity;
import com.velnoria.health.R;
import com.velnoria.health.model.Notice;
import com.velnoria.health.utils.ChatUtils;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class YSApplication extends Application{
    private static final String TAG = "YSApplication";
    /**
     * The "saveUserMes" preferences, the same file RequestServer reads userId from.
     */
    public SharedPreferences prefs;
    private EMMessageListener messageListener = null;
    /**
     * Read from preferences once in onCreate; later changes to the stored userId are not reflected
     * here.
     */
    public static String currentUserId;
    public static Boolean loggingOut;
    private NotificationManager notificationManager;
    private EMConnectionListener connectionListener;
    private EMContactListener contactListener;
    EaseUI easeUI;
    private ArrayList<String> friendIds;
    /**
     * fetchNickName copies this into each NickNameCallback, so a later change does not affect a
     * lookup already sent; handleFriendNotice maps 0, 1 and 2 to notice texts.
     */
    int requestType = 0;
    /**
     * Maps a sender id to "userName|userIcon"; ChatMessageListener rewrites the entry on every
     * message from that sender.
     */
    public HashMap<String,String> nickNames;
    public boolean ready;
	@Override
    public void onCreate() {
        super.onCreate();
        // The server choice comes from the health.server system property, which is null when
        // unset.
        AppConstants.useServer(System.getProperty("health.server"));
        SDKInitializer.initialize(this);
        friendIds = new ArrayList<String>();
        nickNames = new HashMap<String,String>();
        ready = true;
        prefs = getSharedPreferences("saveUserMes",Context.MODE_PRIVATE);
        currentUserId = prefs.getString("userId", "");
        notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        loggingOut = false;
        // initEaseUI runs last, after nickNames exists, since the message listener it registers
        // writes to it.
        initEaseUI();
    }


    private void initEaseUI() {
        EMOptions options = new EMOptions();
        // Invitations are not accepted automatically; read acks are requested and delivery acks
        // are not.
        options.setAcceptInvitationAlways(false);
        options.setRequireAck(true);
        options.setRequireDeliveryAck(false);
        easeUI = EaseUI.getInstance();
        // Notifier and listeners are set up only when EaseUI init returns true.
        if (easeUI.init(this, options)) {
        	initNotifier();
        	this.connectionListener = new ConnectionListener(this);
        	initMessageListener();
        	initContactListener();   
        }
        EMClient.getInstance().addConnectionListener(connectionListener);
    }


    private void initContactListener() {
    	this.contactListener = new ContactListener(YSApplication.this);
        EMClient.getInstance().contactManager().setContactListener(contactListener); 
    }
    
    private void initNotifier() {
        easeUI.getNotifier().setNotificationInfoProvider(new NotifyInfoProvider(this));
    }

    protected void initMessageListener() {
	   messageListener = new ChatMessageListener(this);
	   EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }
    
    protected void onLogout() {

    }
    
	/**
	 * forceLogout runs from the chat callback, not here, so it happens only after the chat logout
	 * ends, whether it succeeds or fails.
	 */
	protected void logout() {
	    EMCallBack callBack = new LogoutCallback(this);
	    ChatUtils.logoutChat(false, callBack);
	}
	
	/**
	 * Keeps only userName in the preferences, sets isQuit and opens MainActivity at login.
	 * FLAG_ACTIVITY_NEW_TASK is required because an Application context is not an Activity.
	 */
	final void forceLogout() {
		loggingOut = true;
	    String userName = prefs.getString("userName", "0");
        SharedPreferences.Editor editor = prefs.edit();
        // An editor's clear is applied before its puts on commit, so userName survives.
        editor.clear();
        editor.putString("userName", userName); 
        editor.putBoolean("isQuit", true);
        editor.commit();
        Intent intent = new Intent(YSApplication.this, MainActivity.class);
        intent.putExtra("shiftFlag", "login");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
	}
	
    // 通知已存在时返回true，否则保存并返回false
    private boolean saveNoticeIfNew(Notice notice) {
        DbUtils db = DbUtils.create(this);
        try {
            long count = db.count(com.lidroid.xutils.db.sqlite.Selector.from(Notice.class)
                    .where("fromUserId", "=", notice.getFromUserId())
                    .and("toUserId", "=", notice.getToUserId())
                    .and("noticeType", "=", Integer.valueOf(notice.getNoticeType())));
            // Only a count of zero saves and returns false. Reject and accept notices share type
            // 106, so once either is stored for a sender and receiver, the other is not saved or
            // shown.
            if ((int) count <= 0) {
                db.save(notice);
                db.close();
                return false;
            }
            db.close();
        } catch (com.lidroid.xutils.exception.DbException e) {
            e.printStackTrace();
        }
        // Reached when a match exists or a DbException was thrown; both mean no notification.
        return true;
    }
    
    private void showNotification(int iconId, Notice notice,Class targetActivity) {
        // The extra notice_type is always 107, whatever the notice's own type. The notice itself
        // travels as the Serializable "add_contacter" extra.
        Intent intent = new Intent(this,targetActivity);
        intent.putExtra("notice_type", 107);
        Bundle bundle = new Bundle();
        bundle.putSerializable("add_contacter", notice);
        intent.putExtras(bundle);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for the same
        // activity and creates a new one holding the latest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        
        Notification.Builder builder = new Notification.Builder(this);
        Notification notification = builder.setAutoCancel(true)
                                            .setPriority(Notification.PRIORITY_DEFAULT)
                                            .setContentIntent(pendingIntent)
                                            .setSmallIcon(iconId)
                                            .setTicker(notice.getMsg())
                                            .setContentTitle(notice.getTitle())
                                            .setContentText(notice.getMsg())
                                            .setDefaults(Notification.DEFAULT_SOUND)
                                            .build();
        
        // The fixed id 1 means each new friend notice replaces the one shown before.
        notificationManager.notify(1, notification);
        // 发送广播-有新的消息时的处理
        Intent broadcast = new Intent();
        // "new_push" lets running screens react to the new notice.
        broadcast.setAction("new_push");
        sendBroadcast(broadcast);
    }
    
    /**
     * Asks the server's getNickName method for fromUserId's name as seen by currentUserId.
     * NickNameCallback then calls handleFriendNotice on a "0" reply or, with "匿名", on failure.
     */
    void fetchNickName(String fromUserId) {
        RequestServer rs = new RequestServer(this,"",new NickNameCallback(YSApplication.this, fromUserId, requestType));
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("userID",currentUserId);
        params.put("fUserID",fromUserId);
        String jsonParam = CommonUtils.mapToJson(params);
        rs.execute("getNickName",jsonParam);
    }
    
    void handleFriendNotice(String fromUserId, String toUserId, String nickName, int requestType) {
        Notice notice = new Notice();
        notice.setFromUserId(fromUserId);
        notice.setToUserId(toUserId);
        notice.setTitle(nickName);
        // requestType is the kind of the contact event that started the fetch. Values other than
        // 0, 1 or 2 leave msg and noticeType unset.
        if(requestType==0){
            notice.setMsg(nickName+"申请加您为好友");
            notice.setNoticeType(107);
        }
        if(requestType==1){
            notice.setMsg(nickName+"拒绝了您的好友请求");
            notice.setNoticeType(106);
        }
        if(requestType==2){
            notice.setMsg(nickName+"同意了您的好友请求");
            notice.setNoticeType(106);
        }
        notice.setMills(System.currentTimeMillis());
        notice.setIsRead(110);
        // Example: two requestType 0 notices from the same user give one saved notice and one
        // notification.
        if(!saveNoticeIfNew(notice)) {
            showNotification(R.drawable.ic_launcher,notice,PushInfoActivity.class);
        }
    }
	
}
