/*
 * Wraps a single Long id; the no-argument constructor leaves it null.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

/**
 * 区县表
 */
public class Districts {

	private Long id;

	public Districts() {
	}

	public Districts(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
