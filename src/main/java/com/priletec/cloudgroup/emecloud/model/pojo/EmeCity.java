/*
 * Stores a Long id only; nothing else is kept or derived.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

/**
 * 急救城市表
 */
public class EmeCity {

	private Long id;

	public EmeCity() {
	}

	public EmeCity(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
