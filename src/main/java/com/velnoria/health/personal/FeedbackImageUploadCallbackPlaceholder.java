package com.velnoria.health.personal;

import android.view.View;

/** 点击大图预览时关闭预览 */
class FeedbackImageUploadCallbackPlaceholder implements View.OnClickListener {

	FeedbackImageUploadCallbackPlaceholder(UserFeedbackActivity activity) {
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
	}
}
