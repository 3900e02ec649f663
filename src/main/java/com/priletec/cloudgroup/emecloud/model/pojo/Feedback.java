/*
 * Plain data holder for one feedback entry: id, content text, an active flag, a time value and a
 * feedSubno string, with constructors and accessors only.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

/**
 * 意见反馈实体类(M层数据库相关)
 */
public class Feedback {

	private Long id;
	private String feedContent;
	private Integer feedActive;
	/**
	 * Held as an Integer, not a Date, so the code that fills it decides the unit or encoding of
	 * the time.
	 */
	private Integer feedTime;
	private String feedSubno;

	public Feedback() {
	}

	/**
	 * Sets only the id; all other fields stay null.
	 */
	public Feedback(Long id) {
		this.id = id;
	}

	public Feedback(Long id, String feedContent, Integer feedActive,
			Integer feedTime, String feedSubno) {
		super();
		this.id = id;
		this.feedContent = feedContent;
		this.feedActive = feedActive;
		this.feedTime = feedTime;
		this.feedSubno = feedSubno;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFeedContent() {
		return feedContent;
	}

	public void setFeedContent(String feedContent) {
		this.feedContent = feedContent;
	}

	public Integer getFeedActive() {
		return feedActive;
	}

	public void setFeedActive(Integer feedActive) {
		this.feedActive = feedActive;
	}

	public Integer getFeedTime() {
		return feedTime;
	}

	public void setFeedTime(Integer feedTime) {
		this.feedTime = feedTime;
	}

	public String getFeedSubno() {
		return feedSubno;
	}

	public void setFeedSubno(String feedSubno) {
		this.feedSubno = feedSubno;
	}
}
