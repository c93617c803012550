/*
 * Click handler that closes the PopupWindow passed in at construction whenever the attached view
 * is clicked.
 */
package com.velnoria.health.home;

import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow 对话框
 * 
 *
 */
class HomeSitDetailDismissListener implements View.OnClickListener {
	
	final HomeSitDetailFragment fragment;
	
	private final PopupWindow popupWindow;

	HomeSitDetailDismissListener(HomeSitDetailFragment homeSitDetailFragment,PopupWindow popupWindow){
		fragment = homeSitDetailFragment;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}

}
