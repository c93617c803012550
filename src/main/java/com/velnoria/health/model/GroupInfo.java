/*
 * Plain holder for a chat group's ID, owner, name, avatar and description. Nothing here validates
 * or derives any of them, so each stays null until its setter runs.
 */
package com.velnoria.health.model;

public class GroupInfo {
	private String groupId;
	private String owner;
	private String groupName;
	private String avatar;
	private String description;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
