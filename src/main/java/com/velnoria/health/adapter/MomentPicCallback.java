package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class MomentPicCallback implements Handler.Callback {

	MomentPicCallback(final CircleMomentAdapter adapter, final String url){
		this.adapter = adapter;
		imageView = adapter.holder.contentPic;
		this.url = url;
		imageView.setTag(url);
	}
	final CircleMomentAdapter adapter;
	private final ImageView imageView;
	private final String url;
	@Override
	public boolean handleMessage(final Message msg) {
		// Uses the picture view of the row being bound when this callback was made, unless that
		// view has been bound to another row since. The notifyDataSetChanged below rebinds the
		// visible rows, which runs loadImage for them again.
		if (url.equals(imageView.getTag()))
			imageView.setImageBitmap((Bitmap) msg.obj);
		adapter.notifyDataSetChanged();
		return false;
	}
}
