// Stand-in for the QQ SDK's Tencent: there is no QQ app here, so a share completes at once,
// calling its listener's onComplete with the share parameters.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onComplete(params);
	}

	/**
	 * Always false and never calls the listener, while the QQ SDK passes results to it.
	 */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}
}
