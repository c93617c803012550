/*
 * Holds only the name of the prefs file that stores friends' ids and icons.
 */
package com.velnoria.health;

/**
 * Holds the name of the prefs file that maps each friend's user name to its id and icon.
 */
class PersonalUserFragment {
	static final String CONTACT_NAME_DATA = "contactNameData";
}
