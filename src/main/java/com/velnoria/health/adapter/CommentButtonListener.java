/*
 * Opens the comment input when a moment's comment button is tapped. It passes a blank Department,
 * the moment's current index and its getDate id to the fragment, then refreshes the list.
 */
package com.velnoria.health.adapter;

import android.view.View;

import com.velnoria.health.model.Department;
import com.velnoria.health.model.HealthRecord;

class CommentButtonListener implements View.OnClickListener {
	CommentButtonListener(final CircleMomentAdapter adapter,final HealthRecord moment){
		this.adapter = adapter;
		this.moment = moment;
	}
	final CircleMomentAdapter adapter;
	private final HealthRecord moment;
	@Override
	public void onClick(View v) {
		Department blankComment = new Department();
		blankComment.setDescription("");
		// The index is looked up at click time, so it reflects the list as it is then rather than
		// at bind time.
		adapter.selectedPosition = adapter.indexOfMoment(moment);
		String momentId = moment.getDate();
		adapter.fragment.showCommentInput(blankComment, adapter.selectedPosition,
				momentId);
		adapter.notifyDataSetChanged();
	}
}
