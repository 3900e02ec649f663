/*
 * Holds one person's health record: identity and contact details, an emergency contact, blood
 * type, medicines, chronic disease, allergies and other text. Each field is a String with a plain
 * getter and setter, and nothing checks or converts the values.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

/**
 * 健康档案
 */
public class HealthDocBean {
    /**
     * userId is a String, so a numeric id is carried as text.
     */
    private String userId;
    private String name;
    /**
     * age, height and weight are text too, with no unit, range or number parsing applied. A caller
     * doing arithmetic must parse them and handle bad input itself.
     */
    private String age;
    private String height;
    private String weight;
    private String phone;
    /**
     * emergencyContact and contactTelephone are independent fields, so one can be set while the
     * other stays null.
     */
    private String emergencyContact;
    private String contactTelephone;
    private String address;
    /**
     * commonMedicines, chronicDisease and allergicHistory are each a single String rather than a
     * list, so several items can only be stored combined in one value.
     */
    private String commonMedicines;
    private String chronicDisease;
    private String allergicHistory;
    private String other;
    /**
     * bloodType and sex are plain strings, and this class defines no fixed set of allowed values
     * for them.
     */
    private String bloodType;
    private String emeRelationship;
    private String sex;
    /**
     * cardNumber is kept as a String, which keeps leading zeros and any non-digit characters
     * intact.
     */
    private String cardNumber;
    /**
     * createTime is text as given, not a parsed date.
     */
    private String createTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public String getContactTelephone() {
        return contactTelephone;
    }

    public void setContactTelephone(String contactTelephone) {
        this.contactTelephone = contactTelephone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCommonMedicines() {
        return commonMedicines;
    }

    public void setCommonMedicines(String commonMedicines) {
        this.commonMedicines = commonMedicines;
    }

    public String getChronicDisease() {
        return chronicDisease;
    }

    public void setChronicDisease(String chronicDisease) {
        this.chronicDisease = chronicDisease;
    }

    public String getAllergicHistory() {
        return allergicHistory;
    }

    public void setAllergicHistory(String allergicHistory) {
        this.allergicHistory = allergicHistory;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getEmeRelationship() {
        return emeRelationship;
    }

    public void setEmeRelationship(String emeRelationship) {
        this.emeRelationship = emeRelationship;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
