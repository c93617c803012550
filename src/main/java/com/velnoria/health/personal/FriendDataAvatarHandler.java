/*
 * When a message with what 10086 arrives, sets the Bitmap carried in obj on the fragment's
 * photoView. Messages with other codes are ignored.
 */
package com.velnoria.health.personal;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class FriendDataAvatarHandler extends Handler {
	final FriendDataFragment fragment;

	FriendDataAvatarHandler(FriendDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Bitmap bitmap = null;
		switch (msg.what) {
		case 10086:
			bitmap = (Bitmap) msg.obj;
			fragment.photoView.setImageBitmap(bitmap);
			break;
		}
	}
}
