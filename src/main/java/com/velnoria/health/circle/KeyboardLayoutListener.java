/*
 * On each layout pass while needScroll is set, stores the window's visible bottom in
 * keyboardHeight whenever it differs from the root view height, which happens when something such
 * as the soft keyboard covers the screen's bottom.
 */
package com.velnoria.health.circle;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CircleMainFragment fragment;

	private final View anchorView;

	KeyboardLayoutListener(CircleMainFragment fragment, View view) {
		super();
		this.fragment = fragment;
		anchorView = view;
	}

	public void onGlobalLayout() {
		Rect rect = new Rect();
		anchorView.getWindowVisibleDisplayFrame(rect);
		int screenHeight = fragment.activity.getWindow().getDecorView().getRootView().getHeight();
		if (fragment.needScroll && ((screenHeight - rect.bottom) != 0))
			fragment.keyboardHeight = rect.bottom;
	}
}
