/*
 * Name and zip code of one district, plus a separate code. The two-argument constructor leaves
 * code null, and the no-argument one leaves all three fields null until they are set.
 */
package com.velnoria.health.model;

public class DistrictModel {
	private String name;
	private String zipcode;
	private String code;

	public DistrictModel() {
	}

	public DistrictModel(String name, String zipcode) {
		this.name = name;
		this.zipcode = zipcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
