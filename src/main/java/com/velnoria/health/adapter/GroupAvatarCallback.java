package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.velnoria.health.common.CircularImage;

class GroupAvatarCallback implements Handler.Callback {

    final GroupedMemberAdapter adapter;

    private final CircularImage avatarView;

    GroupAvatarCallback(GroupedMemberAdapter adapter,
	    CircularImage avatarView) {
	this.adapter = adapter;
	this.avatarView = avatarView;
    }

    /**
     * message.obj must be a Bitmap; it is set on the view captured when the row was bound.
     */
    public boolean handleMessage(Message message) {
	Bitmap bitmap = (Bitmap) message.obj;
	avatarView.setImageBitmap(bitmap);
	return false;
    }
}
