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
    	// The state is set to 5 before the timer restarts.
    	pullLayout. changeState(5);
    	pullLayout.startTimer();
    }

}
