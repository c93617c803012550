/*
 * When run, smoothly scrolls the fragment's scrollView to the x and y given at construction; as a
 * Runnable it can be queued to run later on the UI thread.
 */
package com.velnoria.health.home;

/**
 * 滚动
 *
 */
class DaySignScrollRunnable implements Runnable {

	final DaySignFragment fragment;
	
	private final int scrollX;

	private final int scrollY;

	DaySignScrollRunnable(DaySignFragment daySignFragment, int x, int y) {
		this.fragment = daySignFragment;
		this.scrollX = x;
		this.scrollY = y;
	}

	@Override
	public void run() {
		fragment.scrollView.smoothScrollTo(scrollX, scrollY);
	}
}
