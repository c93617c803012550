/*
 * Gives some CommonUtils helpers a second set of names; each method passes its arguments straight
 * on to the CommonUtils method it wraps.
 */
package com.velnoria.health.common;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * The circle screens' name for CommonUtils; the members they name differently lead to its own.
 */
public class AppUtils extends CommonUtils {
	/**
	 * All five arguments reach decodeRotatedBitmap in the same order.
	 */
	public static Bitmap decodeBitmap(String fileName, boolean actualSize, float maxWidth, float maxHeight,
			boolean forceRotate) {
		return decodeRotatedBitmap(fileName, actualSize, maxWidth, maxHeight, forceRotate);
	}

	public static void hideSoftInput(Activity activity) {
		hideKeyboard(activity);
	}

	public static boolean isSdCardAvailable() {
		return isExternalStorageMounted();
	}

	/**
	 * The bounds go height first, then width, in the order decodeScaledBitmap takes them; a caller
	 * that passes width first gets the bounds swapped.
	 */
	public static Bitmap loadScaledBitmap(String fileName, float maxHeight, float maxWidth) {
		return decodeScaledBitmap(fileName, maxHeight, maxWidth);
	}
}
