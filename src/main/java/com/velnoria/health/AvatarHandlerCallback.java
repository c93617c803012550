/*
 * Runs on the fragment's handler when an avatar bitmap arrives. It shows the bitmap in the
 * fragment's photo view and saves it as a JPEG under the cache path for the current userId.
 */
package com.velnoria.health;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.velnoria.health.common.CommonUtils;

class AvatarHandlerCallback implements Handler.Callback {
	final PersonalMainFragment fragment;

	AvatarHandlerCallback(PersonalMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only message code 10086 is acted on. Returning false lets the Handler's own
		// handleMessage run as well.
		switch (msg.what) {
		// 头像图片加载完成
		case 10086:
			// If the view has not been created yet, the bitmap is neither shown nor saved.
			if (null != this.fragment.photoView) {
				Bitmap bitmap = (Bitmap) msg.obj;
				this.fragment.photoView.setImageBitmap(bitmap);
				CommonUtils.saveJpeg(bitmap,
						this.fragment.avatarCache.getPicPath(this.fragment.userId));
			}
			break;
		}
		return false;
	}// end func
}// end class
