/*
 * Holds one rescue's details: the rescuing user's id, start and end times, the caller's
 * coordinates, a status, a group id string and the set of EmeRescue records tied to it. Callers
 * fill it through the four-argument constructor or the setters, and nothing here checks that those
 * EmeRescue entries point back to this object.
 */
package com.priletec.cloudgroup.emecloud.model.jsonbean;

import com.priletec.cloudgroup.emecloud.model.pojo.User;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

/**
 * 救援详情表
 */
public class RescueDetail implements Serializable{
	
	private static final long serialVersionUID = -4060636930837529497L;
	private Long id;
	
	private Long rescueUserId;
	private Timestamp rescueTime;
	private Double callerLo;
	private Double callerLa;
	/**
	 * Starts as an empty set, so getEmeRescues returns a usable set until setEmeRescues replaces
	 * it. EmeRescue overrides neither equals nor hashCode, so membership is by identity, and two
	 * instances with the same id are both kept.
	 */
	private Set<EmeRescue> emeRescues = new HashSet<EmeRescue>();
	private Integer status;
	private  User user;
	
	private Timestamp rescueEndTime;
	private String resGroupid;
	
	
	public Timestamp getRescueEndTime() {
		return rescueEndTime;
	}
	public void setRescueEndTime(Timestamp rescueEndTime) {
		this.rescueEndTime = rescueEndTime;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public RescueDetail() {
		super();
		
	}
	/**
	 * Leaves id, status, user, rescueEndTime and resGroupid null; set them separately when they
	 * are needed.
	 */
	public RescueDetail(Long rescueUserId, Timestamp rescueTime, Double callerLo,
			Double callerLa) {
		super();
	
		this.rescueUserId = rescueUserId;
		this.rescueTime = rescueTime;
		this.callerLo = callerLo;
		this.callerLa = callerLa;
	}
	public Set<EmeRescue> getEmeRescues() {
		return emeRescues;
	}
	public void setEmeRescues(Set<EmeRescue> emeRescues) {
		this.emeRescues = emeRescues;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getRescueUserId() {
		return rescueUserId;
	}
	public void setRescueUserId(Long rescueUserId) {
		this.rescueUserId = rescueUserId;
	}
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
	public String getResGroupid() {
		return resGroupid;
	}
	public void setResGroupid(String resGroupid) {
		this.resGroupid = resGroupid;
	}
	
	
}
