/*
 * Handles a tap in the background-music dialog by mapping the tapped track title to a raw audio
 * resource on the activity. It then sets the activity's music flag and label, and dismisses the
 * dialog.
 */
package com.velnoria.health.home;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.velnoria.health.R;

class BgmSelectListener implements AdapterView.OnItemClickListener {
	final MeditationActivity activity;
	private final DialogInterface dialog;

	BgmSelectListener(MeditationActivity activity, DialogInterface dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter items are the title strings built in initMusicList, so the cast holds. The
		// first entry, and any title not matched below, falls to the else branch.
		String bgm = (String) parent.getAdapter().getItem(position);
		if ("云水禅心".equals(bgm)) {
			activity.musicRes = R.raw.yscx;
			activity.musicEnabled = true;
			activity.bgmText.setText(bgm);
		} else if ("大悲咒".equals(bgm)) {
			activity.musicRes = R.raw.dbz;
			activity.musicEnabled = true;
			activity.bgmText.setText(bgm);
		} else if ("大悲咒(女声版)".equals(bgm)) {
			activity.musicRes = R.raw.dbzn;
			activity.musicEnabled = true;
			activity.bgmText.setText(bgm);
		} else {
			// -1 is the no-track value that playMusic and onTick test before touching the player.
			activity.musicRes = -1;
			activity.musicEnabled = false;
			activity.bgmText.setText("");
		}
		dialog.dismiss();
	}
}
