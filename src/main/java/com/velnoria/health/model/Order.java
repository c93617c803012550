/*
 * Plain holder for one user entry: user ID, nickname, icon URL, location, a duration string, a
 * friend flag and an int gender. Each has a getter and setter, and there is no logic.
 */
package com.velnoria.health.model;

public class Order {
	private String userId;
	private String nickName;
	private String iconUrl;
	private String location;
	private String duration;
	/**
	 * The friend flag is a String, not a boolean, so callers compare its text rather than test it
	 * directly.
	 */
	private String isFriend;
	private int gender;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(String isFriend) {
		this.isFriend = isFriend;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
}
