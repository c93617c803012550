/*
 * Plain holder for one chat message: its type, timestamp, nickname and sender, its text, a media
 * url and a thumbnail url, three extra string slots, a remark and an upload status.
 */
package com.velnoria.health.model;

public class ChatMessage {
	/**
	 * An int type code that is 0 until set; the values it takes are chosen by callers.
	 */
	private int msgType;
	/**
	 * Stored as a String, so ordering messages by time needs the caller to parse it first.
	 */
	private String timestamp;
	private String nickName;
	private String fromUser;
	private String content;
	private String url;
	private String thumbnailUrl;
	/**
	 * The three extra slots are free-form Strings with no meaning given in this class; callers
	 * decide what goes in each.
	 */
	private String extra1;
	private String extra2;
	private String extra3;
	private String remark;
	/**
	 * An int that is 0 until it is assigned.
	 */
	private int uploadStatus;

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getFromUser() {
		return fromUser;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getExtra1() {
		return extra1;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public String getExtra2() {
		return extra2;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public String getExtra3() {
		return extra3;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getUploadStatus() {
		return uploadStatus;
	}
}
