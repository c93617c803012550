// Stand-in for the WeChat SDK's WXMediaMessage: a shared item with its title and description.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public final WXWebpageObject mediaObject;
	public String title, description;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
