/*
 * Static helpers for an Android app: loading and caching images under StoragePaths, decoding large
 * photos at reduced size with EXIF rotation, turning string maps into JSON request bodies and
 * back, and small UI, network and preference checks. Image loaders either return a cached Bitmap
 * at once or return null and start a Runnable task on a new Thread, whose result arrives later on
 * the caller's Handler. The static activities list is shared state: addActivity and removeActivity
 * keep it current, and finishAllActivities finishes and empties it. Friend rows are read through
 * xUtils DbUtils, keyed by jid and the "userId" string kept in the "saveUserMes" preferences.
 */
package com.velnoria.health.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnoria.health.R;
import com.velnoria.health.model.Friend;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
	/**
	 * Shared registry of open activities; it holds strong references, so an activity stays
	 * reachable until removeActivity or finishAllActivities drops it.
	 */
	public static ArrayList<Activity> activities = new ArrayList<Activity>();
	public static int loadCount = 0;

	public static void main(String[] args) {
	}

	/**
	 * Returns the part before the first "@", e.g. "u42@host/res" gives "u42"; null and "" both
	 * give null, and text without "@" comes back unchanged.
	 */
	public static String getUserId(String userId) {
		if ("".equals(userId) || userId == null) {
			userId = null;
		} else {
			if (userId.contains("@")) {
				String[] split = userId.split("@");
				userId = split[0];
			}
		}
		return userId;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Decodes the picture named by the prefix under the StoragePaths picture location for the
	 * given package; returns null when the file is missing or not an image.
	 */
	public static Bitmap loadCachedBitmap(String bitmapFileNamePrefix, Context context, String packageName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		return BitmapFactory.decodeFile(new StoragePaths(context, packageName).getPicPath(bitmapFileNamePrefix), options);
	}

	/**
	 * 加载circularimage图片
	 * 
	 * @param imageUrl
	 * @param bitmapName
	 * @param imageView
	 * @param handler
	 * @param storagePaths
	 * @param context
	 */
	public static void showCircularImage(String imageUrl, String bitmapName, CircularImage imageView, Handler handler,
			StoragePaths storagePaths, Context context) {
		// An empty or null URL shows the bundled placeholder without touching storage.
		if (TextUtils.isEmpty(imageUrl)) {
			imageView.setImageResource(R.drawable.user_test_icon);
		} else {
			String imagePath = storagePaths.getPicPath(bitmapName);
			File imageFile = new File(imagePath);

			// A file that exists but doesn't decode, such as the empty file created below on an
			// earlier call, falls through to a fresh download.
			if (imageFile.exists()) {
				Bitmap cachedBitmap = CommonUtils.loadCachedBitmap(bitmapName, context, context.getPackageName());
				if (cachedBitmap != null) {
					imageView.setImageBitmap(cachedBitmap);
				} else {
					// The downloaded bitmap reaches the caller only as a handler message; neither
					// task writes imagePath.
					new Thread(new IconDownloadTask(context, imageUrl, handler)).start();
				}
			} else {
				String filePath = storagePaths.getPicDir();
				File mFile = new File(filePath);
				// The directory and an empty file at imagePath are created only when external
				// storage is mounted and the directory was missing; once the file exists, later
				// calls take the branch above.
				if (isExternalStorageMounted() && !mFile.exists()) {
					if (mFile.mkdirs()) {
						try {
							imageFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				new Thread(new IconRetryTask(context, imageUrl, handler)).start();
			}
		}
	}

	/**
	 * Decodes imagePath with default options, so the bitmap comes back at full size, or null when
	 * the file can't be decoded.
	 */
	public static Bitmap decodeFileWithOptions(String imagePath, Context context, String packageName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		return BitmapFactory.decodeFile(imagePath, options);

	}

	public static Bitmap decodeBitmapFile(String imagePath) {
		return BitmapFactory.decodeFile(imagePath);
	}

	/**
	 * Returns at once; the bitmap, or the defaultIcon bitmap when the data can't be decoded, comes
	 * to the handler from ImageDownloadTask.
	 */
	public static void downloadImage(Context context, String imageUrl, Handler handler, int defaultIcon) {
		new Thread(new ImageDownloadTask(imageUrl, context, defaultIcon, handler)).start();
	}
	
	/**
	 * Like downloadImage, but the message carries an ImageItem holding imageView, location and the
	 * URL, so one handler can serve many views.
	 */
	public static void downloadImageInto(Context context, String imageUrl, Handler handler, int defaultIcon,ImageView imageView,int location) {
		new Thread(new ImageViewDownloadTask(imageUrl, context, defaultIcon,imageView,location, handler)).start();
	}

	/**
	 * load image from server and save it to local storage
	 * 
	 * @param handler
	 * @param context
	 * @param imageUrl
	 * 
	 *            return null or bitmap
	 * 
	 */
	public static Bitmap loadImage(Handler handler, Context context, String imageUrl, String packageName) {
		Bitmap bitmap = null;
		StoragePaths storagePaths = new StoragePaths(context, packageName);
		if (TextUtils.isEmpty(imageUrl)) {
			BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.user_test_icon);
			bitmap = drawable.getBitmap();
		} else {
			// The cache name is the URL with every "/" removed and everything from the last "." on
			// cut off, e.g. "pics/2/a.jpg" gives "pics2a"; URLs that differ only in slash
			// placement or extension share one file.
			String localFilename = imageUrl.replaceAll("/", "");
			localFilename = localFilename.substring(0,
					localFilename.contains(".") ? localFilename.lastIndexOf(".") : localFilename.length());
			String imagePath = storagePaths.getPicPath(localFilename);
			// A cached hit returns the bitmap now; a miss returns null and ImageSaveTask later
			// saves the download as JPEG at imagePath and posts it, so the next call finds it on
			// disk.
			if (CommonUtils.fileExists(imagePath)) {
				bitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());
			} else {
				new Thread(new ImageSaveTask(imageUrl, context, imagePath, handler)).start();
			}
		}

		return bitmap;
	}

	/**
	 * load user mamager avatar from server
	 * 
	 * @param handler
	 * @param context
	 * @param imageUrl
	 * @param packageName
	 * @param jid
	 * @return
	 */
	public static Bitmap loadUserAvatar(Handler handler, Context context, String imageUrl, String packageName,
			String jid) {
		Bitmap bitmap = null;
		StoragePaths storagePaths = new StoragePaths(context, packageName);
		if (TextUtils.isEmpty(imageUrl)) {
			BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.user_test_icon);
			bitmap = drawable.getBitmap();
		} else {
			// The Friend row for the current user (uid from "saveUserMes") and this jid supplies
			// the stored icon URL to compare against; a missing row or a DbException leaves
			// iconUrl empty, which forces a download below.
			DbUtils db = DbUtils.create(context);
			SharedPreferences shp = context.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
			String userId = shp.getString("userId", "");
			String iconUrl = "";
			try {
				List<Friend> findAll = db.findAll(Selector.from(Friend.class).where("jid", "=", jid)
						.and("uid", "=", userId));

				if (findAll != null && findAll.size() > 0) {
					Friend friend = findAll.get(0);
					iconUrl = friend.getIcon();
				}

			} catch (DbException e) {
				e.printStackTrace();
			}
			// Avatars are cached by jid, not by URL, so a changed URL overwrites the same file.
			String imagePath = storagePaths.getPicPath(jid);

			// Same URL with the file present returns the decoded cache; same URL without the file
			// downloads with UserIconSaveTask (fallback user_test_icon); a different URL always
			// downloads again with LauncherIconSaveTask (fallback ic_launcher), overwriting the
			// file. Both download paths return null now.
			if (imageUrl.equals(iconUrl)) {
				if (CommonUtils.fileExists(imagePath)) {
					return bitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());
				} else {
					new Thread(new UserIconSaveTask(imageUrl, context, imagePath, handler)).start();
				}
			} else {
				new Thread(new LauncherIconSaveTask(imageUrl, context, imagePath, handler)).start();
			}
		}
		return bitmap;
	}

	public static String getCachedImagePath(Context context, String imageUrl) {
		String imagePath = null;
		StoragePaths storagePaths = new StoragePaths(context, context.getPackageName());
		// Derives a name like loadImage but drops the extension only when a "." lies in the last
		// five characters: "a/b.c/file" gives "ab.cfile" here while loadImage would use "ab".
		// Math.max keeps names shorter than five characters from a negative index; imageUrl must
		// not be null.
		String localFilename = imageUrl.replaceAll("/", "");
		localFilename = localFilename.substring(0, localFilename.substring(Math.max(0, localFilename.length() - 5)).contains(".")
				? localFilename.lastIndexOf(".") : localFilename.length());
		imagePath = storagePaths.getPicPath(localFilename);

		// Returns the path only when the file is already cached, otherwise null; nothing is
		// downloaded here.
		if (CommonUtils.fileExists(imagePath)) {
			return imagePath;
		}

		return null;
	}

	public static void downloadDrawable(String imageUrl, Handler handler) {
		// The result arrives as a Drawable with what code 12306, not 10086 like the other image
		// tasks.
		new Thread(new DrawableDownloadTask(imageUrl, handler)).start();
	}

	/**
	 * judge file whether exsists or not
	 * 
	 * @param path
	 * @return true file is exsists
	 */
	public static boolean fileExists(String path) {
		File f = new File(path);
		return f.exists();
	}

	/**
	 * save Bitmap to jpeg format file
	 * 
	 * @param bitmap
	 * @param path
	 */
	public static String saveJpeg(Bitmap bitmap, String path) {
		// Writes the bitmap as JPEG at quality 90, replacing any file at path. The path is
		// returned whether or not the write succeeded; an IOException is only logged after both
		// streams are closed.
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			fos = new FileOutputStream(path);
			bos = new BufferedOutputStream(fos);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
			bos.flush();
			bos.close();
			fos.close();

		} catch (IOException e) {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * save Bitmap to png format file
	 * 
	 * @param bitmap
	 * @param path
	 */
	public static String savePng(Bitmap bitmap, String path) {
		// Same as saveJpeg with PNG output; PNG is lossless, so the quality value of 90 has no
		// effect.
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			fos = new FileOutputStream(path);
			bos = new BufferedOutputStream(fos);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
			bos.flush();
			bos.close();
			fos.close();

		} catch (IOException e) {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * mapToJson(map); a value that is a JSON array (as NewDiaryActivity builds its picList) is
	 * written unquoted, every other value as a JSON string with its quotes and backslashes escaped
	 * 
	 * @param map
	 * @return "{"msgType":"","classCount"...}"
	 */
	public static String mapToJson(Map<String, String> map) {
		Iterator<String> iterator = map.keySet().iterator();
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("{");
		String key, value;

		while (iterator.hasNext()) {
			key = iterator.next();
			value = map.get(key);
			// A value starting with "[" that reads back as the same JSON array text is inserted
			// raw; anything else, including null, which becomes the text "null", is quoted. Keys
			// are written as given, so they must not contain quotes or backslashes.
			if (!TextUtils.isEmpty(value) && value.subSequence(0, 1).equals("[") && isJsonArray(value)) {
				strBuffer.append("\"" + key + "\":").append(value + ",");
			} else {
				strBuffer.append("\"" + key + "\":").append(JSONObject.quote(String.valueOf(value)) + ",");
			}
		}

		// Drops the comma after the last entry. Key order follows the map's iteration order.
		strBuffer.delete(strBuffer.length() - 1, strBuffer.length());
		strBuffer.append("}");
		return strBuffer.toString();
	}

	/**
	 * Whether the text is a JSON array written the way the callers build one, so that it reads
	 * back as the same text; a user's text such as "[转]好文" is not.
	 */
	private static boolean isJsonArray(String text) {
		try {
			// The round trip also rejects arrays with spaces: "[1, 2]" reads back as "[1,2]", so
			// it is sent as a quoted string.
			return new JSONArray(text).toString().equals(text);
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Each top-level field of a JSON object reply, as text.
	 */
	public static HashMap<String, String> jsonToMap(String json) throws JSONException {
		// Throws JSONException unless the text is a JSON object; numbers, booleans and nested
		// objects or arrays are stored as their text, e.g. {"n":5} gives "5".
		JSONObject object = new JSONObject(json);
		HashMap<String, String> map = new HashMap<String, String>();
		for (Iterator<String> keys = object.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, object.getString(key));
		}
		return map;
	}

	/**
	 * The message for a failed call: NetworkRequestCallBack.NETWORK_ERROR for the transport, any
	 * other code for a refusal by the server.
	 */
	public static String getStringByErrorCode(Context context, int errorCode) {
		return context.getString(errorCode == NetworkRequestCallBack.NETWORK_ERROR ? R.string.network_exception
				: R.string.failure_operation);
	}

	/**
	 * format date to string
	 * 
	 * @param format
	 * @return
	 */
	public static String formatDate(String format) {
		Date date = new Date();
		// A new SimpleDateFormat per call, since instances can't be shared across threads; the
		// current time is formatted in the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		return sdf.format(date);
	}

	/**
	 * getCurrentTime方法用于获取时间
	 * 
	 * @return
	 */
	public static String getCurrentTime() {
		// The pattern has two spaces between date and time.
		return formatDate("yyyy-MM-dd  HH:mm:ss");
	}

	/**
	 * Toast提示框
	 * 
	 * @param context
	 * @param txtId
	 */
	public static void showToast(Context context, int txtId) {
		if (Toast.makeText(context, txtId, Toast.LENGTH_SHORT) != null) {
			Toast.makeText(context, txtId, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Toast提示框
	 * 
	 * @param context
	 * @param text
	 */
	public static void showToastText(Context context, String text) {
		if (Toast.makeText(context, text, Toast.LENGTH_SHORT) != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		// Counts a network that is still connecting as available; no active network gives false.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

	/**
	 * 判断是否为空字符串
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isBlank(String str) {
		// Only space, tab, CR and LF count as blank, so "\t \n" is blank but a string holding
		// other whitespace, such as a non-breaking space, is not.
		if (str == null || "".equals(str)) {
			return true;
		} else {
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * 保存到内部存储空间
	 * 
	 * @param ctx
	 * @param name
	 * @param bitmap
	 * @param quality
	 * @throws IOException
	 */
	public static void saveBitmapToInternal(Context ctx, String name, final Bitmap bitmap, final int quality)
			throws IOException {
		// Does nothing if any argument is null. The JPEG is built in memory first, then written in
		// one go to the app's private files directory, replacing a file of that name; write errors
		// propagate as IOException.
		if (bitmap != null && name != null && ctx != null) {
			FileOutputStream fos = ctx.openFileOutput(name, Context.MODE_PRIVATE);
			ByteArrayOutputStream bas = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bas);
			fos.write(bas.toByteArray());
			fos.close();
		}
	}

	public static Bitmap decodeScaledBitmap(String fileName, float maxHeight, float maxWidth) {
		// Two passes: the first reads only the dimensions, the second decodes with a power-of-two
		// sample size. Here maxHeight comes before maxWidth, the reverse of decodeRotatedBitmap.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, options);

		int width = options.outWidth;
		int height = options.outHeight;

		int destWidth;
		int destHeight;

		// Keeps the aspect ratio for the longer side only when it exceeds its limit: a 3000x4000
		// photo with limits 800 high by 480 wide targets 600x800. Square or small images target
		// the limits themselves.
		if (height > width && height > maxHeight) {
			destHeight = (int) maxHeight;
			destWidth = (int) (maxHeight / height * width);
		} else if (width > height && width > maxWidth) {
			destWidth = (int) maxWidth;
			destHeight = (int) (maxWidth / width * height);
		} else {
			destWidth = (int) maxWidth;
			destHeight = (int) maxHeight;
		}

		options.inJustDecodeBounds = false;
		options.inInputShareable = true;
		options.inPurgeable = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// For that example calculateSampleSize(3000, 4000, 600, 800) returns 4, so the bitmap
		// decodes at 750x1000, not at the exact target; RGB_565 drops alpha and uses two bytes per
		// pixel.
		options.inSampleSize = calculateSampleSize(width, height, destWidth, destHeight);
		return BitmapFactory.decodeFile(fileName, options);
	}

	/**
	 * Reads the EXIF rotation before decoding. With actualSize, maxWidth is recomputed from
	 * maxHeight to keep the photo's aspect ratio, using swapped sides when the rotation is 90 or
	 * 270: a stored 4000x3000 file rotated 90 with maxHeight 800 gets maxWidth 600.
	 */
	public static Bitmap decodeRotatedBitmap(String fileName, boolean actualSize, float maxWidth, float maxHeight,
			boolean forceRotate) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, options);
		int rotate = readExifRotation(fileName, true);

		int width = options.outWidth;
		int height = options.outHeight;

		if (actualSize) {
			if (rotate == 90 || rotate == 270) {
				maxWidth = (int) (maxHeight / width * height);
			} else {
				maxWidth = (int) (maxHeight / height * width);
			}
		}

		options.inJustDecodeBounds = false;
		options.inInputShareable = true;
		options.inPurgeable = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// Sides are swapped for 90 and 270 so the limits apply to the upright image; in the
		// example calculateSampleSize(3000, 4000, 600, 800) gives 4, decoding a stored 1000x750
		// bitmap.
		if (rotate == 90 || rotate == 270) {
			options.inSampleSize = calculateSampleSize(height, width, (int) maxWidth, (int) maxHeight);
		} else {
			options.inSampleSize = calculateSampleSize(width, height, (int) maxWidth, (int) maxHeight);
		}
		Bitmap bmp = BitmapFactory.decodeFile(fileName, options);

		// forceRotate turns the pixels upright by the EXIF angle through a Matrix; the earlier
		// decode isn't recycled.
		if (forceRotate) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotate);
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		} else {
			// Only when maxHeight is exactly 800 is the decode scaled to the limits, in stored
			// orientation: for 90 or 270 the width becomes maxHeight and the height maxWidth, e.g.
			// 800x600 in the example above.
			if (maxHeight == 800) {
				// createScaledBitmap hands back the source itself when the size already matches
				if (rotate == 90 || rotate == 270) {
					Bitmap bmp2 = Bitmap.createScaledBitmap(bmp, (int) maxHeight, (int) maxWidth, false);
					if (bmp2 != bmp) {
						bmp.recycle();
					}
					bmp = bmp2;
				} else {
					Bitmap bmp2 = Bitmap.createScaledBitmap(bmp, (int) maxWidth, (int) maxHeight, false);
					if (bmp2 != bmp) {
						bmp.recycle();
					}
					bmp = bmp2;
				}
			}
		}

		return bmp;
	}

	/**
	 * Doubles the sample size while both halved sides divided by it still exceed their limits, so
	 * the result is a power of two; an image within both limits gets 1.
	 */
	private static int calculateSampleSize(int photoWidth, int photoHeight, int requestedWidth, int requestedHeight) {
		int inSampleSize = 1;

		if (photoHeight > requestedHeight || photoWidth > requestedWidth) {
			final int halfHeight = (int) ((float) photoHeight / 2);
			final int halfWidth = (int) ((float) photoWidth / 2);
			while ((halfHeight / inSampleSize) > requestedHeight && (halfWidth / inSampleSize) > requestedWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	public static int readExifRotation(String photoFile, boolean ignoreErrors) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(photoFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		int exifRotation = 0;

		if (exif != null) {
			// Flipped, transposed, normal and undefined orientations all give 0, as does a file
			// whose EXIF can't be read, where the IOException is only logged.
			int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			switch (rotation) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				exifRotation = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				exifRotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				exifRotation = 90;
				break;
			case ExifInterface.ORIENTATION_NORMAL:
				break;
			default:
				break;
			}
		}

		return exifRotation;
	}

	public static void finishAllActivities() {
		// Finishes every registered activity and empties the list, so later addActivity calls
		// start fresh.
		for (Activity activity : activities) {
			if (activity != null) {
				activity.finish();
			}
		}
		activities.clear();
	}

	public static void addActivity(Activity activity) {
		// Ignores an activity already in the list, so each is finished only once.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static boolean isLoggedIn(Activity activity) {
		SharedPreferences shp = activity.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
		// Reads the "isLoging" flag from "saveUserMes"; an absent flag means false.
		if (shp.getBoolean("isLoging", false)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager manager = ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
		if (manager != null) {
			// Needs a focused view for its window token; with nothing focused the keyboard is left
			// as it is.
			if (activity.getCurrentFocus() != null) {
				manager.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * md5加密
	 * 
	 * @param str
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 */
	public static String md5(String str) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		String result = "";
		try {
			// Null or blank input gives null. Otherwise the string's bytes in the platform default
			// charset are hashed and each byte becomes two lowercase hex digits, 32 characters in
			// all: byte -1 becomes 255 and "ff", byte 10 becomes "0a". If MD5 is unavailable the
			// exception is logged and "" is returned.
			if (str == null || str.trim().length() == 0) {
				result = null;
			} else {
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				md5.update(str.getBytes());
				byte b[] = md5.digest();
				int i;
				StringBuffer buffer = new StringBuffer("");
				for (int offset = 0; offset < b.length; offset++) {
					i = b[offset];
					if (i < 0) {
						i += 256;
					}
					if (i < 16) {
						buffer.append("0");
					}
					buffer.append(Integer.toHexString(i));
				}
				result = buffer.toString();
				return result;
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 返回path的上一级目录
	 * 
	 * @param path
	 * @return
	 */
	public static String getParentPath(String path) {
		// Cuts at the last "/": "/a/b" gives "/a" and "a/b/" gives "a/b"; "/a" and "a" come back
		// unchanged, since a slash at index 0 doesn't count.
		if (path.lastIndexOf("/") > 0)
			return path.substring(0, path.lastIndexOf("/"));
		return path;
	}

	/**
	 * 去掉@XMPP后面的字符串
	 * 
	 * @param str
	 * @return
	 */
	public static String stripAtSuffix(String str) {

		// Cuts at the last "@", unlike getUserId, which cuts at the first: "a@b@c" gives "a@b". A
		// leading "@" or no "@" returns str unchanged; null throws.
		if (str.lastIndexOf("@") > 0) {
			return str.substring(0, str.lastIndexOf("@"));
		} else {
			return str;
		}
	}

	/**
	 * 判断数据库中是否存在该好友
	 * 
	 * @param jid
	 * @param context
	 * @param userId
	 * @return
	 */
	public static boolean isRosterContact(String jid, Context context, String userId) {
		// Same jid-and-uid query as loadUserAvatar; a database error reads as not a contact.
		DbUtils db = DbUtils.create(context);
		try {
			List<Friend> findAll = db.findAll(Selector.from(Friend.class).where("jid", "=", jid)
					.and("uid", "=", userId));

			if (findAll != null && findAll.size() > 0) {
				return true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 请求服务器获取好友列表
	 * 
	 * @param context
	 * @param userID
	 * @param userPwd
	 */
	public static void requestFriendList(Context context, String userID, String userPwd) {
		// Sends the userID and userPwd pair as the JSON body of the getMyRoster call; the reply
		// goes to FriendListCallback for this user.
		RequestServer requestServer = new RequestServer(context, "", new FriendListCallback(userID, context));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userID", userID);
		map.put("userPwd", userPwd);
		requestServer.execute("getMyRoster", CommonUtils.mapToJson(map));
	}
	
	
	public static String getInstallationId(Context context) {
        String sID = null;
        if (sID == null) {
            final String INSTALLATION = "INSTALLATION";
            // The ID lives in a file named "INSTALLATION" in the app's private files directory. It
            // is created once with a random UUID and read back on every call, so it stays the same
            // until the app's data is cleared. Any I/O failure is rethrown as a RuntimeException.
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
            	if (!installation.exists())
                    writeInstallationId(installation);
            	sID = readFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }
	
	
	private static String readFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // Reads the whole file in one go and decodes it with the default charset.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }
	
	private static void writeInstallationId(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        // A random version-4 UUID in its 36-character text form.
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }
}
