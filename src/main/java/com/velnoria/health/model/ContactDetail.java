/*
 * Serializable data holder for one diary entry, filled through setters and read through getters.
 * It has only the default constructor and does no checking, so any field can be null.
 */
package com.velnoria.health.model;

import java.util.ArrayList;

/**
 * A diary: phone holds the title, email the content, address the date, avatar "1" when private;
 * tags, images and attachments are the parallel picture IDs, thumbnail paths and picture URLs.
 */
public class ContactDetail implements java.io.Serializable {
	private String diaryId;
	private String phone;
	private String email;
	private String address;
	private String avatar;
	/**
	 * Entry i of tags, images and attachments describes the same picture, so code that adds or
	 * removes a picture must change all three lists at the same index.
	 */
	private ArrayList<String> tags;
	private ArrayList<String> images;
	private ArrayList<String> attachments;

	public String getDiaryId() {
		return diaryId;
	}

	public void setDiaryId(String diaryId) {
		this.diaryId = diaryId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public ArrayList<String> getTags() {
		return tags;
	}

	/**
	 * The list setters keep the caller's list itself, not a copy, so later changes to that list
	 * show through the getters.
	 */
	public void setTags(ArrayList<String> tags) {
		this.tags = tags;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	public ArrayList<String> getAttachments() {
		return attachments;
	}

	public void setAttachments(ArrayList<String> attachments) {
		this.attachments = attachments;
	}
}
