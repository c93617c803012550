/*
 * Logs the chat client out with a callback that may be null, and logs it in with a user id and
 * token.
 */
package com.velnoria.health.utils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 和环信服务区交互
 */
public class ChatUtils {
	/**
	 * 注销
	 * @param unbindDeviceToken 是否解绑设备token
	 */
	public static void logoutChat(boolean unbindDeviceToken, EMCallBack callback) {
		EMClient.getInstance().logout(unbindDeviceToken, new CallbackWrapper(callback));
	}

	/*验证登录环信*/
	public static void loginChat(String userid, String acctoken) {
		EMClient.getInstance().login(userid,acctoken,new LoginCallback());
	}
}
