/*
 * Keeps only a Long id, settable at construction or later through setId.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

/**
 * 新闻类型表
 */
public class NewsType {

	private Long id;

	public NewsType() {
	}

	public NewsType(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
