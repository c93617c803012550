/*
 * Serializable record of one friend: chat ID, name, icon, location, an int gender and an extra
 * string, each with its own accessors and no logic.
 */
package com.velnoria.health.model;

/**
 * A friend; also a DbUtils table (columns by field name, id the key).
 */
public class Friend implements java.io.Serializable {
	/**
	 * The key has no accessor and uid has only a setter, so neither can be read back through this
	 * class.
	 */
	private int id;
	private String uid;
	private String jid;
	private String name;
	private String icon;
	private String location;
	private int gender;
	private String extra;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
