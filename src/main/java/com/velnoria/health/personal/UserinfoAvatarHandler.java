/*
 * On a message with what 10086, shows the Bitmap from obj in photoView and saves it as a JPEG at
 * the user's picture path from fileHelper. Returning false lets the Handler's own handleMessage
 * run as well.
 */
package com.velnoria.health.personal;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.velnoria.health.common.CommonUtils;

class UserinfoAvatarHandler implements Handler.Callback {
	final UserinfoFargment fragment;

	UserinfoAvatarHandler(UserinfoFargment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Bitmap bitmap = null;

		switch (msg.what) {

		case 10086:
			bitmap = (Bitmap) msg.obj;
			fragment.photoView.setImageBitmap(bitmap);
			CommonUtils.saveJpeg(bitmap, fragment.fileHelper.getPicPath(fragment.userId));
			break;
		}

		return false;
	}
}
