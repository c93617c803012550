/*
 * On any message, whatever its contents, marks the pull layout done and starts its timer.
 */
package com.velnoria.health.common;

import android.os.Handler;
import android.os.Message;

class PullDoneHandler extends Handler {

    final PullToRefreshLayout pullLayout;
	PullDoneHandler(PullToRefreshLayout pullLayout) {
		this.pullLayout = pullLayout;
	}
    @Override
    public void handleMessage(Message msg) {
    	pullLayout.changeState(PullToRefreshLayout.STATE_DONE);
    	pullLayout.startTimer();
    }

}
