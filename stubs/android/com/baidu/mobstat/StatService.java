// Stand-in for Baidu mobile statistics' StatService: page views are not reported anywhere.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
	public static void onPageStart(Context context, String pageName) {
	}

	public static void onPageEnd(Context context, String pageName) {
	}
}
