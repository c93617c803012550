/*
 * Handler callback that shows a downloaded circle picture in a recycled list cell. A url tag
 * stored under its own id guards the cell, so a late download for an old row is dropped.
 */
package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.velnoria.health.R;

class CircleImageBitmapCallback implements Handler.Callback{
	   final CircleImageAdapter adapter;
	   private final ImageView image;
	   private final String url;
	   
		CircleImageBitmapCallback(CircleImageAdapter adapter, String url) {
			this.adapter = adapter;
			// holder is read when the callback is built, so it must be built while adapter.holder
			// points at the cell that getView is binding.
			image = adapter.holder.image;
			this.url = url;
			// Under a key of its own: the image view is the cell's root, whose plain tag holds
			// the holder.
			image.setTag(R.id.imageView_circle_msg_pic, url);
		}
		@Override
		public boolean handleMessage(Message msg) {
            // msg.obj must be a Bitmap. It goes into the image view of the cell getView was binding
            // when this callback was made, unless that view has been bound to another cell since.
            if (url.equals(image.getTag(R.id.imageView_circle_msg_pic)))
                image.setImageBitmap((Bitmap)msg.obj );
            // The adapter is redrawn even when the bitmap was dropped.
            adapter.notifyDataSetChanged();
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	}
