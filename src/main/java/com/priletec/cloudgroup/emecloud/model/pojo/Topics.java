/*
 * Holds the Long id that TopicsDao writes to and reads from the _id column.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

/**
 * 急救知识专题表
 */
public class Topics {

	private Long id;

	public Topics() {
	}

	public Topics(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
