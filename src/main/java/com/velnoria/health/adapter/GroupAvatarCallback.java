package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.velnoria.health.common.CircularImage;

class GroupAvatarCallback implements Handler.Callback {

    final GroupedMemberAdapter adapter;

    private final CircularImage avatarView;

    private final String url;

    GroupAvatarCallback(GroupedMemberAdapter adapter,
	    CircularImage avatarView, String url) {
	this.adapter = adapter;
	this.avatarView = avatarView;
	this.url = url;
	avatarView.setTag(url);
    }

    /**
     * message.obj must be a Bitmap; it is set on the view captured when the row was bound, unless
     * the view has been bound to another row since (its tag is no longer url).
     */
    public boolean handleMessage(Message message) {
	Bitmap bitmap = (Bitmap) message.obj;
	if (url.equals(avatarView.getTag()))
	    avatarView.setImageBitmap(bitmap);
	return false;
    }
}
