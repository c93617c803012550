package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class PostAvatarCallback implements Handler.Callback {

    final PostListAdapter adapter;

    PostAvatarCallback(PostListAdapter adapter) {
	this.adapter = adapter;
    }

    /**
     * Uses the adapter's current holder, read when the message is handled.
     */
    public boolean handleMessage(Message message) {
	Bitmap bitmap = (Bitmap) message.obj;
	adapter.viewHolder.photoView.setImageBitmap(bitmap);
	return false;
    }
}
