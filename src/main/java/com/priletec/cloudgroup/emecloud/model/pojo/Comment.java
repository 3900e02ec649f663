/*
 * Carries just a Long id, null until given by the constructor or setId.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

/**
 * 评论表
 */
public class Comment {

	private Long id;

	public Comment() {
	}

	public Comment(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
