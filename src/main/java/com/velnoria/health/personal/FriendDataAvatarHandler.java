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
		Bitmap b = null;
		switch (msg.what) {
		case 10086:
			b = (Bitmap) msg.obj;
			fragment.photoView.setImageBitmap(b);
			break;
		}
	}
}
