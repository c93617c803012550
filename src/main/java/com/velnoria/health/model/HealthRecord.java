/*
 * Plain holder for one circle post and what is shown with it: the sender, the text, a praise
 * count, the post's pictures and its comments. It only stores what its setters receive, derives
 * nothing, and every field is null until set.
 */
package com.velnoria.health.model;

import java.util.ArrayList;

/**
 * A circle post: reportId sender id, title sender name, content sender icon, date msg id,
 * doctor text, hospital time, department praise count, tags/images thumbs/pictures, items comments.
 */
public class HealthRecord {
	private String reportId;
	private String title;
	private String content;
	private String date;
	private String doctor;
	private String hospital;
	/**
	 * The praise count is kept as a String, so a caller must parse it before doing arithmetic on
	 * it.
	 */
	private String department;
	private ArrayList<String> tags;
	private ArrayList<String> images;
	/**
	 * Each comment is a Department object.
	 */
	private ArrayList<Department> items;

	public String getReportId() {
		return reportId;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDoctor() {
		return doctor;
	}

	public void setDoctor(String doctor) {
		this.doctor = doctor;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public ArrayList<String> getTags() {
		return tags;
	}

	/**
	 * All three list setters keep the caller's list itself rather than a copy, so later changes to
	 * that list show through the getters.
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

	public ArrayList<Department> getItems() {
		return items;
	}

	public void setItems(ArrayList<Department> items) {
		this.items = items;
	}
}
