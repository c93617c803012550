package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapHandlerCallback2 implements Handler.Callback{
	   final CircleImageAdapter adapter;
	   
		BitmapHandlerCallback2(CircleImageAdapter adapter) {
			this.adapter = adapter;
		}
		@Override
		public boolean handleMessage(Message msg) {
            // msg.obj must be a Bitmap. It goes into the holder that getView set last.
            adapter.holder.image.setImageBitmap((Bitmap)msg.obj );
            adapter.notifyDataSetChanged();
			return false;
		}
	}
