/*
 * Forwards chat-SDK contact events to the application. An invite, refusal or agreement sets a
 * distinct requestType (0, 1 or 2) on the shared application object and then passes the user id to
 * fetchNickName. An added contact triggers a "contactAdded" broadcast.
 */
package com.velnoria.health.common;

import android.content.Intent;

import com.hyphenate.EMContactListener;

class ContactListener implements EMContactListener {

	final YSApplication app;

	ContactListener(YSApplication app) {
		this.app = app;
	}

	@Override
	public void onContactRefused(String contactID) {
		app.requestType = 1;
		app.fetchNickName(contactID);
	}

	@Override
	public void onContactInvited(String username, String reason) {
		app.requestType = 0;
		app.fetchNickName(username);

	}

	@Override
	public void onContactDeleted(String username) {
		
	}

	@Override
	public void onContactAgreed(String contactID) {
		app.requestType = 2;
		app.fetchNickName(contactID);

	}

	@Override
	public void onContactAdded(String username) {
		Intent intent = new Intent("contactAdded");
		app.sendBroadcast(intent);
	}


}
