/*
 * Builds the overlay view once, in the constructor, and afterwards only toggles its visibility and
 * background. The activity's window must therefore exist when the helper is created.
 */
package com.velnoria.health.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status bar of a translucent-status window with a view of the bar's height laid
 * over the top of the window.
 */
public class StatusBarTintHelper {
	private final View tintView;

	public StatusBarTintHelper(Activity activity) {
		// Looks up the platform dimension status_bar_height. If it isn't found, the id is 0 and
		// the overlay gets zero height, so enabling it shows nothing.
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
		tintView = new View(activity);
		tintView.setVisibility(View.GONE);
		((ViewGroup) activity.getWindow().getDecorView()).addView(tintView,
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
	}

	public void setTintEnabled(boolean enabled) {
		tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setTintResource(int resId) {
		tintView.setBackgroundResource(resId);
	}
}
