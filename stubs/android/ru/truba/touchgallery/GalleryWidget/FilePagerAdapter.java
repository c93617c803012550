// Stand-in for TouchGallery's file pager adapter: shows pictures from local file paths.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.List;

public class FilePagerAdapter extends BasePagerAdapter {
	public FilePagerAdapter(Context context, List<String> paths) {
		super(context, paths);
	}

	@Override
	protected void load(ImageView view, String path) {
		view.setImageBitmap(BitmapFactory.decodeFile(path));
	}
}
