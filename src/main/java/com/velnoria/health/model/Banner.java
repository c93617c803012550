/*
 * Plain holder for one banner's title, link and image url, read and written through getters and
 * setters.
 */
package com.velnoria.health.model;

public class Banner {
	/**
	 * All three fields are null until set.
	 */
	private String title;
	private String link;
	private String imageUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
