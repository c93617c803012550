/*
 * Dismisses a PopupWindow when the view this listener is attached to is clicked.
 */
package com.velnoria.health.healthlife;

import android.view.View;
import android.widget.PopupWindow;

class ShareCancelClickListener implements View.OnClickListener {
	/**
	 * Set at construction, so every click dismisses this same popup.
	 */
	private final PopupWindow popupWindow;
	final HealthLifeItemDetailFragment fragment;
	
	ShareCancelClickListener(HealthLifeItemDetailFragment detailFragment, PopupWindow popupWindow) {
		fragment = detailFragment;
		this.popupWindow = popupWindow;
	}

	/**
	 * Any click on the attached view closes the popup given at construction.
	 */
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();	
	}
}
