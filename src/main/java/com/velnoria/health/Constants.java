/*
 * Holds the roster key reserved for the friend-request entry.
 */
package com.velnoria.health;

class Constants {
	/** Roster key of the "申请与通知" entry. */
	static final String NEW_FRIENDS_USERNAME = "item_new_friends";
}
