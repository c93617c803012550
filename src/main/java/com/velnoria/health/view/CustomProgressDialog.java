/*
 * Keeps at most one dialog in a static field. Starting a new one first closes any that is open,
 * and stopping both dismisses and forgets it.
 */
package com.velnoria.health.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The one app-wide progress dialog: a spinner and a message. */
public class CustomProgressDialog {
	private static Dialog dialog;

	public static void startProgressDialog(Context context, String message) {
		stopProgressDialog();
		LinearLayout root = new LinearLayout(context);
		root.setPadding(40, 30, 40, 30);
		root.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		root.addView(text);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		dialog.show();
	}

	public static void stopProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared even when it was not showing, so calling stop again does nothing.
		dialog = null;
	}
}
