package com.velnoria.health.circle;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

class PopupKeyListener implements View.OnKeyListener {
	final CircleMainFragment fragment;

	private final PopupWindow popupWindow;

	PopupKeyListener(CircleMainFragment fragment, PopupWindow popupWindow) {
		super();
		this.fragment = fragment;
		this.popupWindow = popupWindow;
	}

	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Returning false lets the event continue, and both key down and key up dismiss.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			popupWindow.dismiss();
		}
		return false;
	}
}
