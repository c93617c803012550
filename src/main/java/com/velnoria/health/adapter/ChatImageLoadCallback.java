/*
 * Receives a bitmap from ImageLoader and shows it in one chat message image view of
 * ChatMessageAdapter.
 */
package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velnoria.health.utils.ImageLoader;

/**
 * 实现了ImageLoader.LoadCallback接口，为本Adapter创建的
 */
class ChatImageLoadCallback implements ImageLoader.LoadCallback {

	final ChatMessageAdapter adapter;

	/**
	 * The view chosen when the load started; it may be null, and onBitmapLoaded allows for that.
	 */
	private final ImageView imageView;

	ChatImageLoadCallback(ChatMessageAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	/**
	 * Called by ImageLoader once a bitmap is ready. A null result leaves the placeholder in place.
	 */
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		// 如果图片加载成功，那么显示
		if (imageView != null && bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
