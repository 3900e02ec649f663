/*
 * Keeps one nullable Long id, read by getId and written by setId.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

/**
 * 急救区域表
 */
public class EmeArea {

	private Long id;

	public EmeArea() {
	}

	public EmeArea(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
