/*
 * Positive-button listener for the update dialog. It joins fileBaseUrl with the appURL stored on
 * the callback and passes the result to the fragment's downloadApk.
 */
package com.velnoria.health;

import android.view.View;

class UpdateConfirmListener implements View.OnClickListener {

	final VersionCheckCallback callback;
	
	UpdateConfirmListener(VersionCheckCallback callback) {
		this.callback = callback;
	}


	@Override
	public void onClick(View v) {
		String remoteApkPath = com.velnoria.health.common.AppConstants.fileBaseUrl + this.callback.appUrl;
		this.callback.fragment.downloadApk(remoteApkPath);
	}// end func
}// end class
