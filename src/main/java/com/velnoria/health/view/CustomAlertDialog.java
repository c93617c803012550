/*
 * Builds its views in code. builder() must run first, since it creates the title, message and
 * button row that the setters fill in. Each setter returns this for chaining, and show() displays
 * the result.
 */
package com.velnoria.health.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm dialog with a title, an optional message and two buttons; a button runs its listener,
 * then closes the dialog.
 */
public class CustomAlertDialog {
	private final Context context;
	private Dialog dialog;
	private TextView title, msg;
	private LinearLayout buttons;

	public CustomAlertDialog(Context context) {
		this.context = context;
	}

	public CustomAlertDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(40, 30, 40, 20);
		title = new TextView(context);
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER);
		msg = new TextView(context);
		msg.setGravity(Gravity.CENTER);
		// The message stays hidden unless setMsg is called, so a title-only dialog has no empty
		// line.
		msg.setVisibility(View.GONE);
		buttons = new LinearLayout(context);
		root.addView(title);
		root.addView(msg);
		root.addView(buttons);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		return this;
	}

	public CustomAlertDialog setTitle(String text) {
		title.setText(text);
		return this;
	}

	public CustomAlertDialog setMsg(String text) {
		msg.setText(text);
		msg.setVisibility(View.VISIBLE);
		return this;
	}

	public CustomAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		addButton(text, listener, buttons.getChildCount());
		return this;
	}

	public CustomAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		// Inserted at index 0 while positive buttons are appended, so the negative button sits on
		// the left whatever order the setters run in.
		addButton(text, listener, 0);
		return this;
	}

	private void addButton(String text, final View.OnClickListener listener, int index) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called without a null check before the dialog closes, so it must
				// not be null.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		// Width 0 with weight 1 and WRAP_CONTENT height (-2) shares the row equally between the
		// buttons.
		buttons.addView(button, index, new LinearLayout.LayoutParams(0, -2, 1));
	}

	public void show() {
		dialog.show();
	}
}
