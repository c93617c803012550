/*
 * Plain holder for one clinic's details, namely name, level, address, schedule, phone, website,
 * photo and intro, each a String with its own getter and setter.
 */
package com.velnoria.health.model;

public class ClinicInfo {
	/**
	 * All eight fields are null until their setters run, and nothing here checks their format or
	 * emptiness.
	 */
	private String clinicName;
	private String level;
	private String address;
	private String schedule;
	private String phone;
	private String website;
	/**
	 * Stored as a String only; this class does no image loading.
	 */
	private String photo;
	private String intro;

	public String getClinicName() {
		return clinicName;
	}

	public void setClinicName(String clinicName) {
		this.clinicName = clinicName;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSchedule() {
		return schedule;
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
