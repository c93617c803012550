/*
 * Keeps links tapped in the detail WebView inside that same view by loading each URL there and
 * reporting the load as handled.
 */
package com.velnoria.health.healthlife;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
	
	final HealthLifeItemDetailFragment fragment;
	
	DetailWebViewClient(HealthLifeItemDetailFragment detailFragment) {
		fragment = detailFragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
