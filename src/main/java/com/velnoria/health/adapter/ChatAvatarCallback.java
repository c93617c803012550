package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.velnoria.health.common.CircularImage;

/**
 * Sets the bitmap on the avatar view captured when the row was bound, not on a shared holder
 * field, unless that view has been bound to another row since (its tag is no longer url).
 */
class ChatAvatarCallback implements Handler.Callback {

	ChatAvatarCallback(final ChatListAdapter adapter, final CircularImage avatar, final String url) {
		this.adapter = adapter;
		this.avatar = avatar;
		this.url = url;
		avatar.setTag(url);
	}

	final ChatListAdapter adapter;
	private final CircularImage avatar;
	private final String url;

	@Override
	public boolean handleMessage(Message msg) {
		if (url.equals(avatar.getTag()))
			avatar.setImageBitmap((Bitmap) msg.obj);
		return false;
	}
}
