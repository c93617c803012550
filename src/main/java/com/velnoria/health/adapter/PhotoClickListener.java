/*
 * Opens FileUpdatePhotActivity for a moment's single picture, passing the full URLs of all its
 * photos under "urls" along with type 1.
 */
package com.velnoria.health.adapter;

import android.content.Intent;
import android.view.View;

import com.velnoria.health.common.FileUpdatePhotActivity;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {
	PhotoClickListener(final CircleMomentAdapter adapter,final ArrayList<String> photoUrls){
		this.adapter = adapter;
		this.photoUrls = photoUrls;
	}
	final CircleMomentAdapter adapter;
	private final ArrayList<String> photoUrls;
	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.setClass(adapter.context, FileUpdatePhotActivity.class);
		// A new list is built with AppConstants.fileBaseUrl prefixed to each entry, so photoUrls
		// itself is left unchanged.
		ArrayList<String> urls = new ArrayList<String>();
		for (String photoUrl : photoUrls) {
			urls.add(com.velnoria.health.common.AppConstants.fileBaseUrl
					+ photoUrl);
		}
		intent.putStringArrayListExtra("urls", urls);
		intent.putExtra("type", 1);
		adapter.context.startActivity(intent);
	}
}
