/*
 * Plain holder for one comment on a circle post, read and written field by field with no logic.
 * HealthRecord keeps a post's comments as a list of these in its items field, so whatever fills a
 * post also fills these.
 */
package com.velnoria.health.model;

/**
 * A circle comment: departmentId comment id, name/sortOrder from id/name, icon/description to
 * id/name, remark content.
 */
public class Department {
	private String departmentId;
	private String name;
	private String sortOrder;
	private String icon;
	private String description;
	private String remark;

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
