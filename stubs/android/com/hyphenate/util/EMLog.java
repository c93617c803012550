// Stand-in for the Hyphenate SDK: its logger, writing to the Android log.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
