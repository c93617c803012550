/*
 * Runs on the Timer's thread, so it hands the scroll to the UI thread as a ScrollRunnable.
 */
package com.velnoria.health.circle;

import java.util.TimerTask;

class ScrollTimerTask extends TimerTask {
    final CircleMainFragment fragment;

    ScrollTimerTask(CircleMainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void run() {
        fragment.activity.runOnUiThread(new ScrollRunnable(this));
    }
}
