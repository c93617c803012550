package com.velnoria.health.home;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回按钮
 *
 */
class HomeSitDetailKeyListener implements View.OnKeyListener {
	
	final HomeSitDetailFragment fragment;
	
	HomeSitDetailKeyListener(HomeSitDetailFragment homeSitDetailFragment){
		fragment = homeSitDetailFragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Back steps through the WebView history once a press, on key down, and is consumed. With no
		// history it returns false so normal back handling runs.
		boolean isGoback = false;
		
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			if(fragment.webView.canGoBack()){
				if(event.getAction() == KeyEvent.ACTION_DOWN)
					fragment.webView.goBack();
				isGoback = true;
			}
			break;
		}
		return isGoback;
	}

}
