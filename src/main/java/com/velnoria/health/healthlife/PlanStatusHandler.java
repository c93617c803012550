/*
 * Marks a food plan item as finished. Message 32 carries the item's BusinessCard; its row in
 * foodList is found by name, its company field is set to the finished text, and the card is stored
 * back in the list. If the row is on screen, its button text is changed and the plus-one image is
 * shown.
 */
package com.velnoria.health.healthlife;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnoria.health.R;
import com.velnoria.health.model.BusinessCard;

class PlanStatusHandler extends Handler {
	final FoodHealthFragment fragment;
	
	PlanStatusHandler(FoodHealthFragment foodHealthFragment) {
		fragment = foodHealthFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 32:
			BusinessCard currentFood = (BusinessCard)msg.obj;
			int index = -1;
			//确定该元素在列表中的位置
			for(int i=0; i<fragment.foodList.size(); i++){
				// When names repeat, the last matching row wins.
				if(fragment.foodList.get(i).getName()==currentFood.getName()){
					index = i;
				}
			}
			int firstVisiblePosition = fragment.listView.getFirstVisiblePosition();
			currentFood.setCompany(fragment.getActivity().getString(R.string.update_healthplan_status_finish));
			fragment.foodList.set(index, currentFood);
			// ListView children cover only the visible rows, so the child index is the list index
			// minus the first visible position. Example: index 7 with first visible 5 gives child
			// 2.
			RelativeLayout itemLayout = (RelativeLayout) fragment.listView.getChildAt(index-firstVisiblePosition);
			// A row scrolled out of view has no child; the item shows finished when it comes back.
			if (itemLayout == null)
				break;
			ImageView plusView = (ImageView) itemLayout.findViewById(R.id.imageView_plusOne);
			Button stateButton=(Button) itemLayout.findViewById(R.id.button_sportState);
			stateButton.setText(R.string.update_healthplan_text_finish);
			plusView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
