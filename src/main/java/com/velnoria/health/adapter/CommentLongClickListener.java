/*
 * On a long press of a comment, offers to delete it, but only when the comment's getName value
 * equals the adapter's userId. Confirming passes the comment and its list to
 * DeleteCommentConfirmListener.
 */
package com.velnoria.health.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.velnoria.health.R;
import com.velnoria.health.model.Department;

import java.util.ArrayList;

class CommentLongClickListener implements AdapterView.OnItemLongClickListener {
	CommentLongClickListener(final CircleMomentAdapter adapter,final ArrayList<Department> comments){
		this.adapter = adapter;
		this.comments = comments;
	}
	final CircleMomentAdapter adapter;
	private final ArrayList<Department> comments;
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final Department comment = (Department) parent.getAdapter().getItem(position);
		if (comment.getName().equals(adapter.userId)) {
			new AlertDialog.Builder(adapter.context)
					.setTitle(R.string.delete_comment)
					.setPositiveButton(R.string.ok,
							new DeleteCommentConfirmListener(this,comment,comments))
					.setNegativeButton(R.string.cancel, null).create().show();
		}		
		// Consumes the long press even when no dialog is shown.
		return true;
	}
}
