/*
 * On every global layout pass, compares the decor view's root height with the bottom of the
 * visible window frame. When the two differ, it saves a value under "keyboardHeight" in the
 * "saveUserMes" preferences.
 */
package com.velnoria.health.personal;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

class LoginKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final LoginFragment fragment;

	LoginKeyboardLayoutListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout()
	{
		//获取当前根视图在屏幕上显示的大小
		Rect r = new Rect();
		fragment.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		int height = fragment.activity.getWindow().getDecorView().getRootView().getHeight();
		int heightDifference = height-r.bottom;
		// The saved value is r.bottom itself. For a 1920-pixel root with a visible bottom of 1200,
		// the difference is 720 and 1200 is stored.
		int keyboardHeight=r.bottom;
		if(heightDifference!=0){
			SharedPreferences sp = fragment.activity.getSharedPreferences(
				"saveUserMes", Activity.MODE_PRIVATE);
			SharedPreferences.Editor spe = sp.edit();
			spe.putInt("keyboardHeight", keyboardHeight);
			spe.commit();
		}
	}
}
