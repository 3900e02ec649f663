/*
 * Carries a volunteer application's status: applicant names, an identity card number, two card
 * image URLs and several time values. Every field has a plain getter and setter with no checks.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

/**
 * 志愿者认证状态
 */
public class ApplyVolunteerStatusBean {
    private String userName;
    /**
     * startDate, effectiveTime1 and createTime are kept as unparsed strings, so any formatting or
     * comparison happens in the caller.
     */
    private String startDate;
    /**
     * day and response are primitive ints and read 0 when never set, so a real 0 cannot be told
     * apart from a missing value.
     */
    private int day;
    private int response;
    private String cardPositiveUrl;
    private String cardReverseUrl;
    /**
     * identityCard and identityName are stored as given, with no format or length check.
     */
    private String identityCard;
    private String identityName;
    private String effectiveTime1;
    private String createTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getResponse() {
        return response;
    }

    public void setResponse(int response) {
        this.response = response;
    }

    public String getCardPositiveUrl() {
        return cardPositiveUrl;
    }

    public void setCardPositiveUrl(String cardPositiveUrl) {
        this.cardPositiveUrl = cardPositiveUrl;
    }

    public String getCardReverseUrl() {
        return cardReverseUrl;
    }

    public void setCardReverseUrl(String cardReverseUrl) {
        this.cardReverseUrl = cardReverseUrl;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getEffectiveTime1() {
        return effectiveTime1;
    }

    public void setEffectiveTime1(String effectiveTime1) {
        this.effectiveTime1 = effectiveTime1;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
