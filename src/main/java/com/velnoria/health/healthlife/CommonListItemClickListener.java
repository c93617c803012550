/*
 * Stores the tapped row position in the fragment's selectedIndex, then asks the fragment to show
 * its detail fragment, so the position is set before showDetail runs.
 */
package com.velnoria.health.healthlife;

import android.view.View;
import android.widget.AdapterView;

class CommonListItemClickListener implements
		AdapterView.OnItemClickListener {
	
	final HealthLifeCommonListFragment fragment;
	
	CommonListItemClickListener(HealthLifeCommonListFragment commonListFragment) {
		fragment = commonListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.selectedIndex = position;
		fragment.showDetail(fragment.detailFragment);
	}

}
