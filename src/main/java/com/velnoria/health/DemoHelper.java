/*
 * Single process-wide holder for chat contacts, reached through getInstance.
 */
package com.velnoria.health;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the chat contacts for the process.
 */
class DemoHelper {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final DemoHelper instance = new DemoHelper();
	private Map<String, RobotUser> contactList;
	private List<RobotUser> savedContacts = new ArrayList<RobotUser>();

	static DemoHelper getInstance() {
		return instance;
	}

	void setContactList(Map<String, RobotUser> contactList) {
		this.contactList = contactList;
	}

	void saveContactList(List<RobotUser> contacts) {
		// Copies the given list, so later changes to the caller's list do not reach savedContacts;
		// a null list throws.
		savedContacts = new ArrayList<RobotUser>(contacts);
	}
}
