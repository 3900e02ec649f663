/*
 * Plain data holder for one identity verification entry: its id, the owning useId, a name and a
 * card number string, with constructors and accessors only.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

/**
 *	认证表
 */
public class Identification {

	private Long id;
	private Long useId;
	private String identifyName;
	private String identifyCard;

	public Identification() {
	}

	public Identification(Long id) {
		this.id = id;
	}

	/**
	 * Copies all four values as given; the card string is kept as text with no format check.
	 */
	public Identification(Long id, Long useId, String identifyName,
			String identifyCard) {
		super();
		this.id = id;
		this.useId = useId;
		this.identifyName = identifyName;
		this.identifyCard = identifyCard;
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

	public String getIdentifyName() {
		return identifyName;
	}

	public void setIdentifyName(String identifyName) {
		this.identifyName = identifyName;
	}

	public String getIdentifyCard() {
		return identifyCard;
	}

	public void setIdentifyCard(String identifyCard) {
		this.identifyCard = identifyCard;
	}
}
