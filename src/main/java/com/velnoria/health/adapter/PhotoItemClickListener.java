/*
 * Opens FileUpdatePhotActivity from a tap in a moment's picture grid. It passes the full URLs of
 * all photos under "urls", type 1 and the tapped position.
 */
package com.velnoria.health.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velnoria.health.common.FileUpdatePhotActivity;

import java.util.ArrayList;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {	
	PhotoItemClickListener(final CircleMomentAdapter adapter,final ArrayList<String> photoUrls){
		this.adapter = adapter;
		this.photoUrls = photoUrls;
	}
	final CircleMomentAdapter adapter;
private final ArrayList<String> photoUrls;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, FileUpdatePhotActivity.class);
		ArrayList<String> urls = new ArrayList<String>();
		// Each entry gets AppConstants.fileBaseUrl prefixed in a new list, so photoUrls keeps its
		// original entries.
		for (String photoUrl : photoUrls) {
			urls.add(com.velnoria.health.common.AppConstants.fileBaseUrl
					+ photoUrl);
		}
		intent.putStringArrayListExtra("urls", urls);
		intent.putExtra("type", 1);
		// position is the grid index. It picks the same picture in urls only while the grid and
		// photoUrls list the same pictures in the same order.
		intent.putExtra("position", position);
		adapter.context.startActivity(intent);
	}
}
