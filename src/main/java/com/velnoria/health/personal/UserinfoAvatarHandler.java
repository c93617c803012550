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
		Bitmap b = null;

		switch (msg.what) {

		case 10086:
			b = (Bitmap) msg.obj;
			fragment.photoView.setImageBitmap(b);
			CommonUtils.saveJpeg(b, fragment.fileHelper.getPicPath(fragment.userId));
			break;
		}

		return false;
	}
}
