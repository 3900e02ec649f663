/*
 * Single-field holder whose Long id starts null when no constructor argument is given.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

/**
 * 角色表
 */
public class Role {

	private Long id;

	public Role() {
	}

	public Role(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
