package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.velnoria.health.common.CircularImage;

class AdapterAvatarCallback implements Handler.Callback {

    final RankListAdapter adapter;

    private final CircularImage avatarView;

    AdapterAvatarCallback(RankListAdapter adapter, CircularImage avatarView) {
	this.adapter = adapter;
	this.avatarView = avatarView;
    }

    /**
     * message.obj must be a Bitmap. Returning false lets the Handler's own handleMessage run as
     * well.
     */
    public boolean handleMessage(Message message) {
	Bitmap bitmap = (Bitmap) message.obj;
	avatarView.setImageBitmap(bitmap);
	return false;
    }
}
