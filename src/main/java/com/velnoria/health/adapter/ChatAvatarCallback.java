package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.velnoria.health.common.CircularImage;

/**
 * Sets the bitmap on the avatar view captured when the row was bound, not on a shared holder
 * field.
 */
class ChatAvatarCallback implements Handler.Callback {

	ChatAvatarCallback(final ChatListAdapter adapter, final CircularImage avatar) {
		this.adapter = adapter;
		this.avatar = avatar;
	}

	final ChatListAdapter adapter;
	private final CircularImage avatar;

	@Override
	public boolean handleMessage(Message msg) {
		avatar.setImageBitmap((Bitmap) msg.obj);
		return false;
	}
}
