/*
 * Passes the tapped city row's adapter item straight to the address activity's modifyAddress. The
 * item is expected to be a String, and a non-String item throws ClassCastException.
 */
package com.velnoria.health.personal;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseCityFragment fragment;

	CityItemClickListener(ChooseCityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		String city_name = (String) parent.getAdapter().getItem(position);
		fragment.addressActivity.modifyAddress(city_name);
	}
}
