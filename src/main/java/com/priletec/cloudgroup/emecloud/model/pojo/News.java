package com.priletec.cloudgroup.emecloud.model.pojo;

/**
 * 新闻资讯表
 */
public class News {

	private Long id;
	private Integer newsId;

	public News() {
	}

	public News(Long id, Integer newsId) {
		this.id = id;
		this.newsId = newsId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getNewsId() {
		return newsId;
	}

	public void setNewsId(Integer newsId) {
		this.newsId = newsId;
	}
}
