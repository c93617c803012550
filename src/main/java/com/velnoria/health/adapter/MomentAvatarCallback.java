package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class MomentAvatarCallback implements Handler.Callback {
	MomentAvatarCallback(final CircleMomentAdapter adapter){
		this.adapter = adapter;
		avatar = adapter.holder.avatar;
	}
	final CircleMomentAdapter adapter;
	private final ImageView avatar;
	@Override
	public boolean handleMessage(Message msg) {
		// The avatar view of the row being bound is captured at construction.
		avatar.setImageBitmap((Bitmap) msg.obj);
		return false;
	}
}
