/*
 * Receives taps on the sport fitness list for its fragment; onItemClick has an empty body, so a
 * tap changes nothing.
 */
package com.velnoria.health.healthlife;

import android.view.View;
import android.widget.AdapterView;

class SportFitnessItemClickListener implements AdapterView.OnItemClickListener {
	final SportFitnessFragment fragment;

	SportFitnessItemClickListener(SportFitnessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
