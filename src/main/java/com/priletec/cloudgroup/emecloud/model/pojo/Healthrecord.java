/*
 * Plain data holder for one health record: an id, the owner's useId, and text fields for name,
 * blood type, diseases, allergies and other allergies. It carries no logic. Every field is a
 * nullable object, so a record built with the no-argument or id-only constructor holds nulls until
 * each field is set.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

/**
 * 健康档案表
 */
public class Healthrecord {
	

	private Long id;
	private Long useId;	
	private String healrecName;	
	private String healrecBlood;	
	private String healrecDisease;	
	private String healrecAllergic;	
	/**
	 * A separate free-text field next to healrecAllergic; the two are stored as given, with no
	 * merging or check between them.
	 */
	private String healrecAllergicOther;	
	
	public Healthrecord() {
		super();
	}
	
	
	public Healthrecord(Long id) {
		super();
		this.id = id;
	}


	/**
	 * Copies all seven values in order. The owner field is spelled useId, matching its getter and
	 * setter, so any JavaBeans-style mapping sees the property as useId.
	 */
	public Healthrecord( Long id, Long useId, String healrecName,
			String healrecBlood, String healrecDisease, String healrecAllergic,
			String healrecAllergicOther) {
		super();
		
		this.id = id;
		this.useId = useId;
		this.healrecName = healrecName;
		this.healrecBlood = healrecBlood;
		this.healrecDisease = healrecDisease;
		this.healrecAllergic = healrecAllergic;
		this.healrecAllergicOther = healrecAllergicOther;
	}


	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getUseId() {
		return useId;
	}
	public void setUseId(Long useId) {
		this.useId = useId;
	}
	public String getHealrecName() {
		return healrecName;
	}
	public void setHealrecName(String healrecName) {
		this.healrecName = healrecName;
	}
	public String getHealrecBlood() {
		return healrecBlood;
	}
	public void setHealrecBlood(String healrecBlood) {
		this.healrecBlood = healrecBlood;
	}
	public String getHealrecDisease() {
		return healrecDisease;
	}
	public void setHealrecDisease(String healrecDisease) {
		this.healrecDisease = healrecDisease;
	}
	public String getHealrecAllergic() {
		return healrecAllergic;
	}
	public void setHealrecAllergic(String healrecAllergic) {
		this.healrecAllergic = healrecAllergic;
	}
	public String getHealrecAllergicOther() {
		return healrecAllergicOther;
	}
	public void setHealrecAllergicOther(String healrecAllergicOther) {
		this.healrecAllergicOther = healrecAllergicOther;
	}
	
	
}
