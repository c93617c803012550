/*
 * Handles the OK button of the delete-comment dialog by asking the adapter to delete the comment
 * as type 2. The comment's list goes with it, so a successful reply can remove the comment from
 * that list.
 */
package com.velnoria.health.adapter;

import android.content.DialogInterface;

import com.velnoria.health.model.Department;

import java.util.ArrayList;

class DeleteCommentConfirmListener implements DialogInterface.OnClickListener {
	DeleteCommentConfirmListener(final CommentLongClickListener owner,final Department comment,final ArrayList<Department> comments){
		this.owner = owner;
		this.comment = comment;
		this.comments = comments;
	}
	final CommentLongClickListener owner;
	private final ArrayList<Department> comments;
	private final Department comment;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.adapter.deleteMoment(2, comment, comments);
	}
}
