package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class MomentAvatarCallback implements Handler.Callback {
	MomentAvatarCallback(final CircleMomentAdapter adapter, final String url){
		this.adapter = adapter;
		avatar = adapter.holder.avatar;
		this.url = url;
		avatar.setTag(url);
	}
	final CircleMomentAdapter adapter;
	private final ImageView avatar;
	private final String url;
	@Override
	public boolean handleMessage(Message msg) {
		// The avatar view of the row being bound is captured at construction. Once that view is
		// bound to another row its tag is no longer url, and the late bitmap is not set.
		if (url.equals(avatar.getTag()))
			avatar.setImageBitmap((Bitmap) msg.obj);
		return false;
	}
}
