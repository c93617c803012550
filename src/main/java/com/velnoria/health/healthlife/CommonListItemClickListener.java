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
		// The position is stored before showDetail is called, so the detail uses the tapped row.
		fragment.selectedIndex = position;
		fragment.showDetail(fragment.detailFragment);
	}

}
