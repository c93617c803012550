/*
 * Handles the send button of the comment popup. Empty input only shows a toast and leaves the
 * popup open. Otherwise the text, the post id and the reply target are written into the fragment's
 * fields before sendComment is called, and the popup is then closed.
 */
package com.velnoria.health.circle;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.velnoria.health.R;
import com.velnoria.health.common.AppUtils;
import com.velnoria.health.model.Department;

/**
 * momentId is the post's msgID. comment's name is the reply target, and replying to yourself is sent
 * as a plain comment with an empty replyToId.
 */
class CommentSendListener implements View.OnClickListener {
	final CircleMainFragment fragment;

	private final String momentId;
	private final Department comment;
	private final PopupWindow popupWindow;

	CommentSendListener(CircleMainFragment fragment, String momentId, Department comment, PopupWindow popupWindow) {
		super();
		this.fragment = fragment;
		this.momentId = momentId;
		this.comment = comment;
		this.popupWindow = popupWindow;
	}

	public void onClick(View view) {
		fragment.commentText = fragment.commentInput.getText().toString();
		if (TextUtils.isEmpty(fragment.commentText)) {
			AppUtils.showToast(fragment.activity, R.string.send_content_no_empty);
		} else {
			fragment.msgId = momentId;
			if (TextUtils.isEmpty(comment.getName()))
				fragment.replyToId = "";
			else
				fragment.replyToId = comment.getName();
			if (fragment.userId.equals(fragment.replyToId))
				fragment.replyToId = "";
			fragment.sendComment();
			popupWindow.dismiss();
		}
	}
}
