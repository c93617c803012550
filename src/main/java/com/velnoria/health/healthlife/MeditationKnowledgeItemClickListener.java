/*
 * Stores the tapped position in the fragment's selectedIndex, then routes by position: row 0 calls
 * openGesture, rows 1 to 3 call openCommonList, and later rows do nothing more.
 */
package com.velnoria.health.healthlife;

import android.view.View;
import android.widget.AdapterView;

class MeditationKnowledgeItemClickListener implements AdapterView.OnItemClickListener {
	final MeditationKnowledgeFragment fragment;

	MeditationKnowledgeItemClickListener(MeditationKnowledgeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.selectedIndex = position;

		if (position == 0) {
			fragment.openGesture();
		} else if (position <= 3) {
			fragment.openCommonList();
		}
	}
}
