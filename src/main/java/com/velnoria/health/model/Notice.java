/*
 * Serializable record of one push notice: sender and receiver IDs, title, message, an int type
 * code, a long time value and an int read flag. Everything is plain get and set except the key.
 */
package com.velnoria.health.model;

/**
 * A push notice; also a DbUtils table (columns by field name, id the key).
 */
public class Notice implements java.io.Serializable {
	/**
	 * The key has no setter; getNoticeId is the only way to read it.
	 */
	private int id;
	private String fromUserId;
	private String toUserId;
	private String title;
	private String msg;
	private int noticeType;
	private long mills;
	private int isRead;

	public String getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	public long getMills() {
		return mills;
	}

	public void setMills(long mills) {
		this.mills = mills;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	/**
	 * Returns the key field id under a different name from the field itself.
	 */
	public int getNoticeId() {
		return id;
	}
}
