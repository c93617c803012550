/*
 * Delivers a rank list avatar Bitmap into a reused CircularImage and drops it if the row has been
 * rebound since.
 */
package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.velnoria.health.common.CircularImage;

class RankAvatarCallback implements Handler.Callback {

    final RankListAdapter adapter;

    private final CircularImage avatarView;

    private final String url;

    /**
     * Tags the view with url: once the view is bound to another row, its tag changes and a late
     * bitmap for url is not set.
     */
    RankAvatarCallback(RankListAdapter adapter, CircularImage avatarView, String url) {
	this.adapter = adapter;
	this.avatarView = avatarView;
	this.url = url;
	// The view's plain tag holds the url, so no other code may store its own tag on this view.
	avatarView.setTag(url);
    }

    /**
     * message.obj must be a Bitmap. Returning false lets the Handler's own handleMessage run as
     * well.
     */
    public boolean handleMessage(Message message) {
	// The cast runs before the tag check, so an obj that is not a Bitmap throws even for a stale
	// row.
	Bitmap bitmap = (Bitmap) message.obj;
	if (url.equals(avatarView.getTag()))
	    avatarView.setImageBitmap(bitmap);
	return false;
    }
}
