// Stand-in for TouchGallery's URL pager adapter: shows pictures downloaded (off the main thread,
// over HttpURLConnection) from their URLs.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter {
	public UrlPagerAdapter(Context context, List<String> urls) {
		super(context, urls);
	}

	@Override
	protected void load(final ImageView view, final String url) {
		// Loads on a bare thread with no progress bar, while TouchGallery's UrlTouchImageView
		// shows one.
		new Thread(() -> {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				try (InputStream in = c.getInputStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					view.post(() -> view.setImageBitmap(bitmap));
				} finally {
					c.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}
}
