/*
 * Plain holder for one Long id, which is null while unset.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

/**
 * 急救省份表
 */
public class EmeProvince {

	private Long id;

	public EmeProvince() {
	}

	public EmeProvince(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
