/*
 * Holds only a nullable Long id, set through the constructor or setId.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

/**
 * 城市表
 */
public class Cities {

	private Long id;

	public Cities() {
	}

	public Cities(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
