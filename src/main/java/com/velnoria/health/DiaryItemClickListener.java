/*
 * Opens DiaryDetailActivity for the tapped row, passing the diary and whether the list belongs to
 * the user.
 */
package com.velnoria.health;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velnoria.health.model.ContactDetail;

/**
 * Opens the tapped diary; edit and delete show there only on the user's own list.
 */
class DiaryItemClickListener implements AdapterView.OnItemClickListener {
	final DiaryActivity activity;

	DiaryItemClickListener(DiaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, DiaryDetailActivity.class);
		// The item is taken from the adapter through the parent rather than from diaries by index,
		// and it must be a ContactDetail.
		intent.putExtra("diary_detail", (ContactDetail) parent.getItemAtPosition(position));
		intent.putExtra("is_my_diary", activity.isMyDiary);
		activity.startActivity(intent);
	}
}
