package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class MomentPicCallback implements Handler.Callback {

	MomentPicCallback(final CircleMomentAdapter adapter){
		this.adapter = adapter;
	}
	final CircleMomentAdapter adapter;
	@Override
	public boolean handleMessage(final Message msg) {
		// Uses the last bound holder. The notifyDataSetChanged below rebinds the visible rows,
		// which runs loadImage for them again.
		ImageView imageView = adapter.holder.contentPic;
		imageView.setImageBitmap((Bitmap) msg.obj);
		adapter.notifyDataSetChanged();
		return false;
	}
}
