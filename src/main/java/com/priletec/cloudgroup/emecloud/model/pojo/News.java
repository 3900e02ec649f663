/*
 * Holds one news item: a Long id and a separate Integer newsId, plus title, author, content and
 * publish date. Only id and newsId have setters. The other four fields can therefore be set only
 * through the six-argument constructor, and they stay null after the empty one.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

import java.util.Date;

/**
 * 新闻资讯表
 */
public class News {

	private Long id;
	private Integer newsId;
	private String title;
	private String author;
	private String content;
	private Date publishDate;

	public News() {
	}

	public News(Long id, Integer newsId, String title, String author, String content, Date publishDate) {
		this.id = id;
		this.newsId = newsId;
		this.title = title;
		this.author = author;
		this.content = content;
		this.publishDate = publishDate;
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

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getContent() {
		return content;
	}

	public Date getPublishDate() {
		return publishDate;
	}
}
