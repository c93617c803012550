/*
 * Plain holder for one circle chat post's five strings, filled through setters and read through
 * getters, with no logic or validation.
 */
package com.velnoria.health.model;

/**
 * A circle chat post: name creator id, email nickname, phone icon, remark content, time post time.
 */
public class UserProfile {
	private String name;
	private String email;
	private String phone;
	private String remark;
	/**
	 * The post time stays a String, so any parsing or formatting happens in the caller.
	 */
	private String time;

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
