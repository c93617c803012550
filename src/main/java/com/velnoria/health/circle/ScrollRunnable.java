package com.velnoria.health.circle;

class ScrollRunnable implements Runnable {
	final ScrollTimerTask task;

	ScrollRunnable(ScrollTimerTask task) {
		super();
		this.task = task;
	}

	public void run() {
		// Uses the same offset as message 105 and does nothing unless needScroll is set.
		if (task.fragment.needScroll)
			task.fragment.listView.smoothScrollBy(task.fragment.commentBottom - task.fragment.keyboardHeight + task.fragment.inputHeight, 0);
	}
}
