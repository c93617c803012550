/*
 * Contact holder that is only written to: its seven fields are filled through setters, and this
 * class has no getters for them.
 */
package com.velnoria.health;

/**
 * A chat contact as kept in MainActivity.robotUserMap and DemoHelper.
 */
class RobotUser {
	/**
	 * Every field is null until its setter runs.
	 */
	private String contactsId, contactsName, nick, avatar, userName, cityName, gender;

	void setContactsId(String contactsId) {
		this.contactsId = contactsId;
	}

	void setContactsName(String contactsName) {
		this.contactsName = contactsName;
	}

	void setNick(String nick) {
		this.nick = nick;
	}

	void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	void setUserName(String userName) {
		this.userName = userName;
	}

	void setCityName(String cityName) {
		this.cityName = cityName;
	}

	void setGender(String gender) {
		this.gender = gender;
	}
}
