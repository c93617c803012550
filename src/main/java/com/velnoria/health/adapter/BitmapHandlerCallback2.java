package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class BitmapHandlerCallback2 implements Handler.Callback{
	   final CircleImageAdapter adapter;
	   private final ImageView image;
	   private final String url;
	   
		BitmapHandlerCallback2(CircleImageAdapter adapter, String url) {
			this.adapter = adapter;
			image = adapter.holder.image;
			this.url = url;
			image.setTag(url);
		}
		@Override
		public boolean handleMessage(Message msg) {
            // msg.obj must be a Bitmap. It goes into the image view of the cell getView was binding
            // when this callback was made, unless that view has been bound to another cell since.
            if (url.equals(image.getTag()))
                image.setImageBitmap((Bitmap)msg.obj );
            adapter.notifyDataSetChanged();
			return false;
		}
	}
