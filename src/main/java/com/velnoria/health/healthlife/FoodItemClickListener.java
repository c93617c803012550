/*
 * Item click listener for the FoodHealthFragment list. It keeps the fragment, but its onItemClick
 * body is empty, so taps on rows do nothing.
 */
package com.velnoria.health.healthlife;

import android.view.View;
import android.widget.AdapterView;

class FoodItemClickListener implements AdapterView.OnItemClickListener {
	final FoodHealthFragment fragment;
	
	FoodItemClickListener(FoodHealthFragment foodHealthFragment) {
		fragment = foodHealthFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
