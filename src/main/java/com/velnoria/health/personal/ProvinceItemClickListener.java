/*
 * Forwards a province row tap, with its list view and position, to the fragment's onProvinceClick.
 */
package com.velnoria.health.personal;

import android.view.View;
import android.widget.AdapterView;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseProvinceFragment fragment;

	ProvinceItemClickListener(ChooseProvinceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		fragment.onProvinceClick(parent, position);
	}
}
