/*
 * Holds one text string with a plain getter and setter.
 */
package com.velnoria.health.model;

public class Label {
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
