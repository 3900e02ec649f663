/*
 * Holds one Long id, null unless passed in or set with setId.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

/**
 * 省份表
 */
public class Provinces {

	private Long id;

	public Provinces() {
	}

	public Provinces(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
