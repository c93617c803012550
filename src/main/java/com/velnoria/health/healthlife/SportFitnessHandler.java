/*
 * Marks one sport item as finished. Message 32 carries the updated BusinessCard. The handler finds
 * the card's index in the fragment's items by name, sets its company text to the finished string
 * and stores it back, then updates the row if it is on screen. Other message codes are ignored.
 */
package com.velnoria.health.healthlife;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnoria.health.R;
import com.velnoria.health.model.BusinessCard;

@SuppressLint("HandlerLeak") class SportFitnessHandler extends Handler {
	final SportFitnessFragment fragment;

	SportFitnessHandler(SportFitnessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 32:
			int position = -1;
			BusinessCard updateItem = (BusinessCard) msg.obj;
			// When several items match, the last match found sets position.
			for (int i = 0; i < fragment.items.size(); i++) {
				if (fragment.items.get(i).getName() == updateItem.getName())
					position = i;
			}
			// getChildAt counts from the first visible row, so item 12 with first visible row 10
			// is child 2.
			int childItemPosition = position
					- fragment.listView.getFirstVisiblePosition();
			updateItem.setCompany(fragment.getActivity().getString(
					R.string.update_healthplan_status_finish));
			fragment.items.set(position, updateItem);

			RelativeLayout itemLayout = (RelativeLayout) fragment.listView
					.getChildAt(childItemPosition);
			// A row scrolled out of view has no child; the item shows finished when it comes back.
			if (itemLayout == null)
				break;
			ImageView plusView = (ImageView) itemLayout
					.findViewById(R.id.imageView_plusOne);
			Button statusButton = (Button) itemLayout
					.findViewById(R.id.button_sportState);
			statusButton.setText(R.string.update_healthplan_text_finish);
			plusView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
