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

		// Only positions 0 to 3 request gestures; selectedIndex is recorded for every row.
		if(position <= 3)
			fragment.requestGestures();
	}
}
