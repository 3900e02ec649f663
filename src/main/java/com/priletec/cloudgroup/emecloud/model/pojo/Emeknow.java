/*
 * Plain data holder for one first-aid knowledge entry: its id, a topId, the author's userId, a
 * title, content text, a Date and a picture string. It has only constructors and accessors, so any
 * rule on these values lives in the code that fills it.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

import java.util.Date;

/**
 * 急救知识实体类(M层数据库相关)
 */
public class Emeknow {

	private Long id;
	private Long topId;
	private Long userId;	
	private String emeknowTitle;	
	private String emeknowContent;	
	private Date emeknowTime;	
	private String emeknowPic;

	public Emeknow() {
	}

	/**
	 * Sets only the id; every other field stays null.
	 */
	public Emeknow(Long id) {
		this.id = id;
	}

	/**
	 * Copies all seven values as given, with no check or default. The Date is stored as the same
	 * reference, so later changes to that Date object show through getEmeknowTime.
	 */
	public Emeknow(Long id, Long topId, Long userId, String emeknowTitle,
			String emeknowContent, Date emeknowTime, String emeknowPic) {
		super();
		this.id = id;
		this.topId = topId;
		this.userId = userId;
		this.emeknowTitle = emeknowTitle;
		this.emeknowContent = emeknowContent;
		this.emeknowTime = emeknowTime;
		this.emeknowPic = emeknowPic;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getTopId() {
		return topId;
	}

	public void setTopId(Long topId) {
		this.topId = topId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getEmeknowTitle() {
		return emeknowTitle;
	}

	public void setEmeknowTitle(String emeknowTitle) {
		this.emeknowTitle = emeknowTitle;
	}

	public String getEmeknowContent() {
		return emeknowContent;
	}

	public void setEmeknowContent(String emeknowContent) {
		this.emeknowContent = emeknowContent;
	}

	public Date getEmeknowTime() {
		return emeknowTime;
	}

	public void setEmeknowTime(Date emeknowTime) {
		this.emeknowTime = emeknowTime;
	}

	public String getEmeknowPic() {
		return emeknowPic;
	}

	public void setEmeknowPic(String emeknowPic) {
		this.emeknowPic = emeknowPic;
	}
}
