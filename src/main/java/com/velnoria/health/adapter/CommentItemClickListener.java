/*
 * Opens the comment input for a tapped comment of a moment. It passes that comment, the moment's
 * current index and its getDate id to the fragment, then refreshes the list.
 */
package com.velnoria.health.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.velnoria.health.model.Department;
import com.velnoria.health.model.HealthRecord;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
	CommentItemClickListener(final CircleMomentAdapter adapter,final HealthRecord moment){
		this.adapter = adapter;
		this.moment = moment;
	}
	final CircleMomentAdapter adapter;
	private final HealthRecord moment;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the moment's own getItems list, the same list the row's CommentAdapter
		// was built with.
		Department comment = moment.getItems().get(position);
		String momentId = moment.getDate();
		adapter.selectedPosition = adapter.indexOfMoment(moment);
		adapter.fragment.showCommentInput(comment, adapter.selectedPosition,
				momentId);
		adapter.notifyDataSetChanged();
	}
}
