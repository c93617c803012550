/*
 * Holds the content and time of one feedback entry as plain strings.
 */
package com.velnoria.health.model;

public class Feedback {
	private String content;
	private String time;

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
