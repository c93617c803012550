/*
 * Stores the tapped row in the fragment's selectedIndex on every tap, then calls requestGestures
 * only for rows 0 to 3; later rows just update the index.
 */
package com.velnoria.health.healthlife;

import android.view.View;
import android.widget.AdapterView;

class MeditationGestureItemClickListener implements AdapterView.OnItemClickListener {
	final MeditationGestureFragment fragment;
	
	MeditationGestureItemClickListener(MeditationGestureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.selectedIndex = position;

		if(position <= 3)
			fragment.requestGestures();
	}
}
