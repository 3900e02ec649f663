/*
 * Plain mutable holder for the profile fields a user submits; every field starts null and changes
 * only through its own setter.
 */
package com.priletec.cloudgroup.emecloud.bean;

/**
 * 提交个人信息用的用户资料
 */
public class SimpleUser {
    /**
     * Boxed Long, so a user without a known id can carry null rather than 0.
     */
    private Long id;
    private String userName;
    private String userGender;
    /**
     * Kept as free text; no date format is parsed or checked here.
     */
    private String userBirth;
    /**
     * Area and city are independent strings; nothing here ties a city to its area.
     */
    private String area;
    private String city;
    private String userSignature;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getUserBirth() {
        return userBirth;
    }

    public void setUserBirth(String userBirth) {
        this.userBirth = userBirth;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUserSignature() {
        return userSignature;
    }

    public void setUserSignature(String userSignature) {
        this.userSignature = userSignature;
    }
}
