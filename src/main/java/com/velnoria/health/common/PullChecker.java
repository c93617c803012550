/*
 * Lets a content view tell the layout whether it can be pulled down or up at this moment.
 */
package com.velnoria.health.common;

public interface PullChecker {
	public boolean canPullDown();
	public boolean canPullUp();
}
