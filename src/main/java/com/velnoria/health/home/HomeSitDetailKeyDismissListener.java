/*
 * Key handler that dismisses the PopupWindow given at construction when Back arrives.
 */
package com.velnoria.health.home;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow 对话框
 * 
 *
 */
class HomeSitDetailKeyDismissListener implements View.OnKeyListener {

	final HomeSitDetailFragment fragment;
	
	private final PopupWindow popupWindow;

	HomeSitDetailKeyDismissListener(HomeSitDetailFragment homeSitDetailFragment,PopupWindow popupWindow){
		fragment = homeSitDetailFragment;
		this.popupWindow = popupWindow;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			popupWindow.dismiss();
			break;
		}

		// Returns false even after dismissing, so the Back event is not consumed and later
		// handlers still see it. Back reaches onKey on both key down and key up, so dismiss is
		// called for each.
		return false;
	}

}
