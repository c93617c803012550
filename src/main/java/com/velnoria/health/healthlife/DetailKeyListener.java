/*
 * Makes the back key step back through the detail fragment's WebView history. Returning true
 * consumes the key; returning false on the first page lets the back event go on to normal
 * handling.
 */
package com.velnoria.health.healthlife;

import android.view.KeyEvent;
import android.view.View;

class DetailKeyListener implements View.OnKeyListener{
	final HealthLifeItemDetailFragment fragment;
	
	DetailKeyListener(HealthLifeItemDetailFragment detailFragment) {
		fragment = detailFragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && fragment.webView.canGoBack()) {
			fragment.webView.goBack();// 返回前一个页面
			return true;
		}
		return false;
	}

}
