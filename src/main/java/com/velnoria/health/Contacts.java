/*
 * Plain holder for one friend's fields from the roster reply; values go in through setters and
 * come out through getters.
 */
package com.velnoria.health;

/**
 * One friend of the roster reply.
 */
class Contacts {
	/**
	 * Every field is null until it is set.
	 */
	private String username, userId, nickName, picUrl, cityName, gender;

	String getUsername() {
		return username;
	}

	void setUsername(String username) {
		this.username = username;
	}

	String getUserId() {
		return userId;
	}

	void setUserId(String userId) {
		this.userId = userId;
	}

	String getNickName() {
		return nickName;
	}

	void setNickName(String nickName) {
		this.nickName = nickName;
	}

	String getPicUrl() {
		return picUrl;
	}

	void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	String getCityName() {
		return cityName;
	}

	void setCityName(String cityName) {
		this.cityName = cityName;
	}

	String getGender() {
		return gender;
	}
}
