/*
 * Plain holder for a card's name, mobile, position and company, each with a getter and a setter;
 * every field is null until set.
 */
package com.velnoria.health.model;

public class BusinessCard {
	private String name;
	private String mobile;
	private String position;
	private String company;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}
}
