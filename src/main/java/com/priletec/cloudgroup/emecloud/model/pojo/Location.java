/*
 * Has a single Long id field, which is null after the no-argument constructor.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

/**
 * 位置表
 */
public class Location {

	private Long id;

	public Location() {
	}

	public Location(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
