// Stand-in for the WeChat SDK's IWXAPI: answers as WXAPIFactory says whether WeChat is installed;
// a request is "sent" (kept in WXAPIFactory.lastSentForTest) only when it is.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class IWXAPI {
	IWXAPI() {
	}

	public boolean registerApp(String appId) {
		return WXAPIFactory.installed;
	}

	public boolean isWXAppInstalled() {
		return WXAPIFactory.installed;
	}

	public boolean sendReq(SendMessageToWX.Req req) {
		if (WXAPIFactory.installed)
			WXAPIFactory.lastSentForTest = req;
		return WXAPIFactory.installed;
	}
}
