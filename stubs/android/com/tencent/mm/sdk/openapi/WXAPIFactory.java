// Stand-in for the WeChat SDK's WXAPIFactory. WeChat is not installed here unless a test says so
// with setInstalledForTest(true); lastSentForTest holds the last request sent then.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	static boolean installed;
	public static SendMessageToWX.Req lastSentForTest;

	public static void setInstalledForTest(boolean installed) {
		WXAPIFactory.installed = installed;
	}

	/**
	 * Ignores appId and checkSignature, which the WeChat SDK binds its API to.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI();
	}
}
