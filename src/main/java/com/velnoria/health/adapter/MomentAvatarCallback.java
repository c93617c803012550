package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class MomentAvatarCallback implements Handler.Callback {
	MomentAvatarCallback(final CircleMomentAdapter adapter){
		this.adapter = adapter;
	}
	final CircleMomentAdapter adapter;
	@Override
	public boolean handleMessage(Message msg) {
		// This writes into adapter.holder as it is when the message arrives, which is the last
		// bound row.
		adapter.holder.avatar.setImageBitmap((Bitmap) msg.obj);
		return false;
	}
}
