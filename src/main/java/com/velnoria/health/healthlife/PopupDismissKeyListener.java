/*
 * Dismisses the given popup window whenever the back key is seen, without checking whether the key
 * went down or up. It returns false, so the event is not consumed and still reaches the view's
 * normal key handling.
 */
package com.velnoria.health.healthlife;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

class PopupDismissKeyListener implements View.OnKeyListener {
    private final PopupWindow popupWindow;
    final HealthLifeItemDetailFragment fragment;
    
	PopupDismissKeyListener(HealthLifeItemDetailFragment fragment,PopupWindow popupWindow) {
		this.fragment = fragment;
        this.popupWindow = popupWindow;
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) popupWindow.dismiss();

        return false;
    }
}
