/*
 * Plain data holder for one emergency contact of a user: the contact's id, the owning userId,
 * name, phone and relation text, with constructors and accessors only.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

/**
 * 紧急联系人表
 */
public class Emercontact {
   
	private Long id;
	private Long userId;
	private String emeconName;
	private String emeconPhone;	
	private String emeconRela;	
	
    public Emercontact() {
		super();
	}

	/**
	 * Sets only the id; the other four fields stay null.
	 */
	public Emercontact(Long id) {
		super();
		this.id = id;
	}

	/**
	 * Sets four of the five fields; emeconRela stays null until setEmeconRela is called.
	 */
	public Emercontact( Long id, Long userId, String emeconName,
			String emeconPhone) {
		super();
	
		this.id = id;
		this.userId = userId;
		this.emeconName = emeconName;
		this.emeconPhone = emeconPhone;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getEmeconName() {
		return emeconName;
	}

	public void setEmeconName(String emeconName) {
		this.emeconName = emeconName;
	}

	public String getEmeconPhone() {
		return emeconPhone;
	}

	public void setEmeconPhone(String emeconPhone) {
		this.emeconPhone = emeconPhone;
	}

	public String getEmeconRela() {
		return emeconRela;
	}

	public void setEmeconRela(String emeconRela) {
		this.emeconRela = emeconRela;
	}
	
	
	
}
