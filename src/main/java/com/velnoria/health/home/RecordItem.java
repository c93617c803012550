/*
 * Plain holder for one history row: a duration string and a date string, which RecordAdapter
 * displays.
 */
package com.velnoria.health.home;

public class RecordItem {
	private String duration;
	private String date;

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
