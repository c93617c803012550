/*
 * Holds one tag's name as a plain string with a getter and setter.
 */
package com.velnoria.health.model;

public class Tag {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
