/*
 * Delivers a member avatar Bitmap to a recycled CircularImage, using the view's tag to tell
 * whether the view still belongs to the row that asked.
 */
package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.velnoria.health.common.CircularImage;

/**
 * Puts the Bitmap in message.obj into the image view, unless the view has been bound to another
 * row since (its tag is no longer url). Returning false lets the Handler's own handleMessage run
 * as well.
 */
class MemberAvatarCallback implements Handler.Callback {

	final MemberAdapter adapter;
	private final CircularImage imageView;
	private final String url;

	MemberAvatarCallback(MemberAdapter adapter, CircularImage imageView, String url) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.url = url;
		// Setting the tag here makes the newest request the view's owner and replaces any earlier
		// url, so only that request can still set the image.
		imageView.setTag(url);
	}
	@Override
	public boolean handleMessage(Message message) {
		if (url.equals(imageView.getTag()))
			imageView.setImageBitmap((Bitmap)message.obj);		
		return false;
	}


}
