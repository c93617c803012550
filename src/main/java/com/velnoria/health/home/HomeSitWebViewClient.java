/*
 * Keeps link navigation inside the WebView: each URL the page navigates to is loaded into the same
 * view, and returning true marks it handled.
 */
package com.velnoria.health.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HomeSitWebViewClient extends WebViewClient {

	final HomeSitDetailFragment fragment;
	
	HomeSitWebViewClient(HomeSitDetailFragment homeSitDetailFragment) {
		fragment = homeSitDetailFragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
