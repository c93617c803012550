/*
 * Hides the clicked view itself with GONE, so it also stops taking up layout space.
 */
package com.velnoria.health.personal;

import android.view.View;

/** 点击大图预览时关闭预览 */
class FeedbackPreviewCloseListener implements View.OnClickListener {

	FeedbackPreviewCloseListener(UserFeedbackActivity activity) {
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
	}
}
