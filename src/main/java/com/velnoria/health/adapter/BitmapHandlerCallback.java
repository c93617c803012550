package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.velnoria.health.common.CircularImage;

/**
 * Puts the Bitmap in message.obj into the image view. Returning false lets the Handler's own
 * handleMessage run as well.
 */
class BitmapHandlerCallback implements Handler.Callback {

	final MemberAdapter holder;
	private final CircularImage imageView;

	BitmapHandlerCallback(MemberAdapter holder, CircularImage imageView) {
		this.holder = holder;
		this.imageView = imageView;
		
	}
	@Override
	public boolean handleMessage(Message message) {
		imageView.setImageBitmap((Bitmap)message.obj);		
		return false;
	}


}
