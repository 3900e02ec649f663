/*
 * Mutable data holder for a volunteer-verification request. It carries a user id, name, card
 * number, two card image URLs and an effective time, each with a getter and setter.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

public class ApplyVolunteerVerifyRequestBean {
    private String effectiveTime1;

    public String getEffectiveTime1() {
        return effectiveTime1;
    }

    public void setEffectiveTime1(String effectiveTime1) {
        this.effectiveTime1 = effectiveTime1;
    }

    public Long getUseId() {
        return useId;
    }

    public void setUseId(Long useId) {
        this.useId = useId;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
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

    /**
     * These fields are declared after the accessors, which makes no difference to them. useId is a
     * boxed Long, so it stays null when unset.
     */
    private Long useId;
    private String identityName;
    private String identityCard;
    private String cardPositiveUrl;
    private String cardReverseUrl;

    /**
     * effectiveTime1 is the last constructor argument although it is the first field, so callers
     * passing arguments by position must follow this order.
     */
    public ApplyVolunteerVerifyRequestBean(Long useId, String identityName, String identityCard, String cardPositiveUrl, String cardReverseUrl,String effectiveTime1) {
        this.useId = useId;
        this.identityName = identityName;
        this.identityCard = identityCard;
        this.cardPositiveUrl = cardPositiveUrl;
        this.cardReverseUrl = cardReverseUrl;
        this.effectiveTime1 = effectiveTime1;
    }

    /**
     * The no-argument constructor leaves every field null, for code that builds the object first
     * and sets fields afterwards.
     */
    public ApplyVolunteerVerifyRequestBean() {
    }
}
