/*
 * Handles incoming chat messages from the Hyphenate SDK. Each message rewrites the sender's cached
 * display name and icon in app.nickNames. It raises a notification only when no EaseUI activity is
 * in the foreground. The other callbacks do nothing.
 */
package com.velnoria.health.common;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;

import java.util.List;

class ChatMessageListener implements EMMessageListener {
	final YSApplication app;
	ChatMessageListener(YSApplication application) {
		this.app = application;
	}
	
	@Override
	public void onMessageReceived(List<EMMessage> messages) {
		for (EMMessage message : messages) {
		    app.nickNames.remove(message.getFrom());
		    String userName = message.getStringAttribute("userName","");
            String userIcon = message.getStringAttribute("userIcon","");
		    // An empty icon becomes " " so the stored value always has text after the '|', for
		    // example "Ann| ". Java's String.split drops trailing empty parts, so "Ann|" would
		    // split into one element.
		    if(userIcon.length()<1)
		        userIcon = " ";
	        app.nickNames.put(message.getFrom(),userName+"|"+userIcon);
			EMLog.d("YSApplication", "onMessageReceived id : " + message.getMsgId());
			if (!app.easeUI.hasForegroundActivies()) {
			    app.easeUI.getNotifier().onNewMsg(message);
			}
		}
	}

	@Override
	public void onCmdMessageReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageReadAckReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageDeliveryAckReceived(List<EMMessage> message) {
	}

	@Override
	public void onMessageChanged(EMMessage message, Object change) {
	}
}
