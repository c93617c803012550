/*
 * Decodes images from disk at reduced size, turns them upright from their EXIF orientation, and
 * keeps a JPEG thumbnail cache on disk. The load methods share one pattern: decode, then build an
 * orientation matrix with getExifRotationMatrix and redraw the bitmap through it with
 * rotateBitmap. The cache helpers all resolve a plain file name under the thumbnail cache
 * directory, so callers pass the same name to check, size, decode and save an entry.
 */
package com.velnoria.health.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.velnoria.health.common.AppConstants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
	public static Bitmap loadScaledBitmap(String actualFilepath) {
		float maxHeight = 250;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(actualFilepath, options);
		float actualHeight = options.outHeight;
		float actualWidth = options.outWidth;
		// 取长边
		if ( actualHeight < actualWidth) {
			actualHeight = options.outWidth;
		}

		// The sample size is the long side over 250, truncated: a 4000×3000 image gives 16, and
		// anything under 250 pixels gives 0, which becomes 1.
		int sampleSize = (int) (actualHeight / maxHeight);
		options.inSampleSize = sampleSize > 0 ? sampleSize : 1;//设置inSampleSize来对显示的图片进行缩放
		Log.i("scale", options.inSampleSize + "");
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(actualFilepath, options);
		Matrix matrix = getExifRotationMatrix(actualFilepath);
		// A missing or undecodable file gives null, which is returned as it is.
		if (bitmap != null && matrix != null) {
			bitmap = rotateBitmap(matrix, bitmap);
		}
		return bitmap;
	}
	public static Bitmap loadRotatedBitmap(String srcFileName, String thumbFileName) {
		// The pixels come from the thumbnail file while the orientation is read from the source
		// file.
		Bitmap bitmap = BitmapFactory.decodeFile(thumbFileName);
		if(bitmap != null) {
			Matrix matrix = getExifRotationMatrix(srcFileName);
			if (matrix != null) {
				bitmap = rotateBitmap(matrix, bitmap);
			}
		}
		return bitmap;
	}

	public static Matrix getExifRotationMatrix(String filePath) {
		int orientation = ExifInterface.ORIENTATION_NORMAL;
		boolean mirror = false;
		int rotation = 0;
		// An unreadable file leaves the orientation normal, which gives an identity matrix.
		try {
			ExifInterface exifInterface = new ExifInterface(filePath);
			orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			e.printStackTrace();
		}
		switch (orientation) {
			case ExifInterface.ORIENTATION_NORMAL:
				rotation = 0;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
				mirror = true;
				rotation = 0;
				break;
			// Transpose sets the mirror flag and falls through to the 270 degree rotation;
			// transverse does the same into 90 degrees.
			case ExifInterface.ORIENTATION_TRANSPOSE:
				mirror = true;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			case ExifInterface.ORIENTATION_FLIP_VERTICAL:
				mirror = true;
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_TRANSVERSE:
				mirror = true;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;

		}
		Matrix matrix = new Matrix();
		if (mirror) {
			// postScale followed by postRotate flips horizontally first, then rotates.
			matrix.postScale(-1, 1);
		}
		matrix.postRotate(rotation);
		return matrix;
	}

	public static Bitmap rotateBitmap(Matrix matrix, Bitmap bitmap) {
		// Redraws the whole bitmap through the matrix with filtering on.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static boolean cacheFileExists(String cacheBitmapFileName) {
		File file = new File(getCacheDir() + File.separator + cacheBitmapFileName);
		return file.exists();
	}
	
	public static String getCacheDir() {
		return AppConstants.thumbnailCacheDir;
	}
	
	public static long cacheFileSize(String cacheBitmapFileName) {
		return new File(getCacheDir() + File.separator + cacheBitmapFileName).length();
	}
	
	public static Bitmap decodeCacheFile(String cacheBitmapFileName) {
		return BitmapFactory.decodeFile(getCacheDir() + File.separator + cacheBitmapFileName);
	}
	
	public static void saveCacheBitmap(String cacheBitmapFileName, Bitmap bitmap) throws IOException {
		if (bitmap != null) {
			String dir = getCacheDir();
			if(! new File(dir).exists())
				new File(dir).mkdir();
			File file = new File(dir + File.separator + cacheBitmapFileName);
			file.createNewFile();
			
			FileOutputStream fOut = new FileOutputStream(file);
	
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
		}
	}
	
	public static Bitmap loadThumbnail(String fileName) throws IOException {
		
		BufferedInputStream fin=new BufferedInputStream(new FileInputStream(new File(fileName)));
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds=true;
		BitmapFactory.decodeStream(fin, null, opt);
		fin.close();	
		int scale=0;
		// Counts halvings until both sides fit in 256 pixels: 1024×768 needs two (512×384, then
		// 256×192), so inSampleSize is 4.
		while((opt.outWidth>>scale)>256 || (opt.outHeight>>scale)>256)	{
		   scale++;
		}
            
		// The stream is reopened because the bounds pass read and closed the first one.
		fin= new BufferedInputStream(new FileInputStream(new File(fileName)));
		opt.inSampleSize=(int)Math.pow(2.0, scale);
		opt.inJustDecodeBounds=false;
		Bitmap bitmap = BitmapFactory.decodeStream(fin, null, opt);
		fin.close();
		if (bitmap != null) {
			Matrix matrix = getExifRotationMatrix(fileName);
			if (matrix != null) {
				bitmap = rotateBitmap(matrix, bitmap);
			}
		}
		return bitmap;
	}
}
