package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class PostAvatarCallback implements Handler.Callback {

    final PostListAdapter adapter;

    private final ImageView photoView;

    PostAvatarCallback(PostListAdapter adapter) {
	this.adapter = adapter;
	photoView = adapter.viewHolder.photoView;
    }

    /**
     * Uses the photo view of the row bound when this callback was made.
     */
    public boolean handleMessage(Message message) {
	Bitmap bitmap = (Bitmap) message.obj;
	photoView.setImageBitmap(bitmap);
	return false;
    }
}
