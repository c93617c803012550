package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class PostAvatarCallback implements Handler.Callback {

    final PostListAdapter adapter;

    private final ImageView photoView;

    private final String url;

    PostAvatarCallback(PostListAdapter adapter, String url) {
	this.adapter = adapter;
	photoView = adapter.viewHolder.photoView;
	this.url = url;
	photoView.setTag(url);
    }

    /**
     * Uses the photo view of the row bound when this callback was made, unless the view has been
     * bound to another row since (its tag is no longer url).
     */
    public boolean handleMessage(Message message) {
	Bitmap bitmap = (Bitmap) message.obj;
	if (url.equals(photoView.getTag()))
	    photoView.setImageBitmap(bitmap);
	return false;
    }
}
