/*
 * Runs one step of the pull-to-refresh spring-back for PullToRefreshLayout on each message. It
 * shrinks the pull-down or load offset toward zero, or toward the refresh or load threshold while
 * busy, then requests a new layout. It reads and writes the layout's offsets, state, speed and
 * timer directly, and cancels the timer once a target is reached.
 */
package com.velnoria.health.common;

import android.os.Handler;
import android.os.Message;

   class PullAnimHandler extends Handler {
	   final PullToRefreshLayout pullLayout;
	   PullAnimHandler(PullToRefreshLayout pullLayout) {
		   this.pullLayout = pullLayout;
	   }
		@Override
		public void handleMessage(Message msg) {
			// 根据偏移量动态计算每次回弹的步长
			pullLayout.moveSpeed = (float) (8 + 5 * Math.tan(Math.PI / 2 / pullLayout.getMeasuredHeight() * (pullLayout.pullDownOffset + Math.abs(pullLayout.loadOffset))));
			// This pinning is skipped while movedWhileBusy is set.
			if (!pullLayout.movedWhileBusy) {
				// 刷新或者加载时，到达临界点后直接赋值并停止定时器
				if (pullLayout.state == PullToRefreshLayout.STATE_REFRESHING && pullLayout.pullDownOffset <= pullLayout.refreshThreshold) {
					pullLayout.pullDownOffset = pullLayout.refreshThreshold;
					pullLayout.timer.cancel();
				} else if (pullLayout.state == PullToRefreshLayout.STATE_LOADING && -pullLayout.loadOffset <= pullLayout.loadThreshold) {
					pullLayout.loadOffset = -pullLayout.loadThreshold;
					pullLayout.timer.cancel();
				}
			}
			// The step grows with the combined offset. With a measured height of 1000 and an
			// offset of 500, tan(π/4) = 1 gives 8 + 5 = 13 per step; at offset 0 it is 8.
			if (pullLayout.pullDownOffset > 0) {
				pullLayout.pullDownOffset -= pullLayout.moveSpeed;
			} else if (pullLayout.loadOffset < 0) {
				pullLayout.loadOffset += pullLayout.moveSpeed;
			}
			// Overshooting past zero is clamped. The state returns to normal only if no refresh or
			// load is running.
			if (pullLayout.pullDownOffset < 0) {
				pullLayout.pullDownOffset = 0;
				pullLayout.pullIcon.clearAnimation();
				if (pullLayout.state != PullToRefreshLayout.STATE_REFRESHING && pullLayout.state != PullToRefreshLayout.STATE_LOADING) {
					pullLayout.changeState(PullToRefreshLayout.STATE_NORMAL);
				}
				pullLayout.timer.cancel();
			}
			if (pullLayout.loadOffset > 0) {
				pullLayout.loadOffset = 0;
				pullLayout.pullUpIcon.clearAnimation();
				if (pullLayout.state != PullToRefreshLayout.STATE_REFRESHING && pullLayout.state != PullToRefreshLayout.STATE_LOADING) {
					pullLayout.changeState(PullToRefreshLayout.STATE_NORMAL);
				}
				pullLayout.timer.cancel();
			}
			// Re-layout so the new offsets are drawn.
			pullLayout.requestLayout();
		}

	}
