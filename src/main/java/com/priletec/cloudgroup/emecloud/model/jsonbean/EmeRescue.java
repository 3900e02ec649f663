/*
 * Holds one rescue order record that links a caller id to a rescuer id. It also carries two
 * integer status codes, an end flag, both users' objects, the parent RescueDetail, a time and the
 * caller's coordinates. The no-argument constructor and the setters fill it field by field. The
 * four-argument constructor sets only caller, rescuers and the two statuses, and leaves every
 * other field null until its setter is called.
 */
package com.priletec.cloudgroup.emecloud.model.jsonbean;

import com.priletec.cloudgroup.emecloud.model.pojo.User;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 医生接单表
 */

public class EmeRescue implements Serializable{

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = -2378001644575380245L;
	private Long id;
	
	private Long emeCaller;
	private Long emeRescuers;
	private Integer emeStatus;
	private Integer status;
	private Integer emeEnd;
	private User user;
	private User usercall;
	/**
	 * Points back to the detail record whose emeRescues set may hold this object.
	 */
	private RescueDetail rescueDetail;
	private Timestamp rescueTime;
	private Double callerLo;
	private Double callerLa;
	
	public Timestamp getRescueTime() {
		return rescueTime;
	}
	public void setRescueTime(Timestamp rescueTime) {
		this.rescueTime = rescueTime;
	}
	public Double getCallerLo() {
		return callerLo;
	}
	public void setCallerLo(Double callerLo) {
		this.callerLo = callerLo;
	}
	public Double getCallerLa() {
		return callerLa;
	}
	public void setCallerLa(Double callerLa) {
		this.callerLa = callerLa;
	}
	public User getUsercall() {
		return usercall;
	}
	public void setUsercall(User usercall) {
		this.usercall = usercall;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public RescueDetail getRescueDetail() {
		return rescueDetail;
	}
	public void setRescueDetail(RescueDetail rescueDetail) {
		this.rescueDetail = rescueDetail;
	}
	public EmeRescue() {
		super();
	}
	
	public EmeRescue( Long emeCaller, Long emeRescuers,
			Integer emeStatus, Integer status) {
		super();
		
		this.emeCaller = emeCaller;
		this.emeRescuers = emeRescuers;
		this.emeStatus = emeStatus;
		this.status = status;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getEmeCaller() {
		return emeCaller;
	}
	public void setEmeCaller(Long emeCaller) {
		this.emeCaller = emeCaller;
	}
	public Long getEmeRescuers() {
		return emeRescuers;
	}
	public void setEmeRescuers(Long emeRescuers) {
		this.emeRescuers = emeRescuers;
	}
	public Integer getEmeStatus() {
		return emeStatus;
	}
	public void setEmeStatus(Integer emeStatus) {
		this.emeStatus = emeStatus;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getEmeEnd() {
		return emeEnd;
	}
	public void setEmeEnd(Integer emeEnd) {
		this.emeEnd = emeEnd;
	}
	@Override
	public String toString() {
		// Leaves out user, usercall, rescueTime and the coordinates. rescueDetail prints with
		// Object's default text because RescueDetail has no toString, so printing never recurses
		// through its emeRescues set.
		return "EmeRescue [id=" + id + ", emeCaller=" + emeCaller
				+ ", emeRescuers=" + emeRescuers + ", emeStatus=" + emeStatus
				+ ", status=" + status + ", emeEnd=" + emeEnd
				+ ", rescueDetail=" + rescueDetail + "]";
	}
	
}
