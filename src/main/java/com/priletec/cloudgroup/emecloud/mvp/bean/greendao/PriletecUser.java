/*
 * Holds one user's profile, both as a stored greenDAO row and as the user object inside a login
 * response. The boxed number fields stay null when a value is absent. online is a primitive int
 * and defaults to 0. getGenderInFormalChinese turns the stored gender code or word into a form of
 * address. The nested UserInfo pairs a user with the Authorization string that comes back
 * alongside it.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean.greendao;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息实体类，对应表 "PRILETEC_USER"。
 */
public class PriletecUser {
    /**
     * Boxed Long, so an absent id stays null rather than 0; unboxing a null throws.
     */
    private Long id;
    private Long weiId;
    private Long heaId;
    private Long disId;
    /**
     * Typed Integer, unlike the neighbouring Long ids; it is null when absent.
     */
    private Integer ideId;
    private Long rolId;
    private String userPhone;
    private String userPassword;
    private String userName;
    private String userGender;
    private String userBirth;
    private String userSignature;
    /**
     * Boxed Integer, so an absent value is null and can be told apart from 0.
     */
    private Integer volunteerSign;
    private String userPic;
    private String province;
    private String city;
    private String area;
    /**
     * Separate from UserInfo's Authorization field; nothing in this class copies one into the
     * other.
     */
    private String authorization;
    private String lastLogin;
    private String createTime;
    private String status;
    private String salt;
    private String orgId;
    private String deptId;
    private String email;
    private String phone;
    private String type;
    /**
     * The only primitive field, so it reads as 0 rather than null when absent.
     */
    private int online;
    private String location;

    public PriletecUser() {
    }

    /**
     * Takes every field in declaration order. A call must pass all 29 values in that exact order,
     * and swapping two values of the same type compiles but stores them in the wrong fields.
     */
    public PriletecUser(Long id, Long weiId, Long heaId, Long disId, Integer ideId, Long rolId, String userPhone, String userPassword, String userName, String userGender, String userBirth, String userSignature, Integer volunteerSign, String userPic, String province, String city, String area, String authorization, String lastLogin, String createTime, String status, String salt, String orgId, String deptId, String email, String phone, String type, int online, String location) {
        this.id = id;
        this.weiId = weiId;
        this.heaId = heaId;
        this.disId = disId;
        this.ideId = ideId;
        this.rolId = rolId;
        this.userPhone = userPhone;
        this.userPassword = userPassword;
        this.userName = userName;
        this.userGender = userGender;
        this.userBirth = userBirth;
        this.userSignature = userSignature;
        this.volunteerSign = volunteerSign;
        this.userPic = userPic;
        this.province = province;
        this.city = city;
        this.area = area;
        this.authorization = authorization;
        this.lastLogin = lastLogin;
        this.createTime = createTime;
        this.status = status;
        this.salt = salt;
        this.orgId = orgId;
        this.deptId = deptId;
        this.email = email;
        this.phone = phone;
        this.type = type;
        this.online = online;
        this.location = location;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWeiId() {
        return weiId;
    }

    public void setWeiId(Long weiId) {
        this.weiId = weiId;
    }

    public Long getHeaId() {
        return heaId;
    }

    public void setHeaId(Long heaId) {
        this.heaId = heaId;
    }

    public Long getDisId() {
        return disId;
    }

    public void setDisId(Long disId) {
        this.disId = disId;
    }

    public Integer getIdeId() {
        return ideId;
    }

    public void setIdeId(Integer ideId) {
        this.ideId = ideId;
    }

    public Long getRolId() {
        return rolId;
    }

    public void setRolId(Long rolId) {
        this.rolId = rolId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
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

    public String getUserSignature() {
        return userSignature;
    }

    public void setUserSignature(String userSignature) {
        this.userSignature = userSignature;
    }

    public Integer getVolunteerSign() {
        return volunteerSign;
    }

    public void setVolunteerSign(Integer volunteerSign) {
        this.volunteerSign = volunteerSign;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * 性别的正式称呼：男为"先生"，女为"女士"，未知为空串。
     */
    public String getGenderInFormalChinese() {
        // Accepts either the numeric code or the Chinese word. equals is called on the literal, so
        // a null userGender does not throw. For example, "1" or "男" both give "先生".
        if ("1".equals(userGender) || "男".equals(userGender)) {
            return "先生";
        }
        // For example, userGender "2" gives "女士".
        if ("2".equals(userGender) || "女".equals(userGender)) {
            return "女士";
        }
        // Any other value, including null or "0", ends here, so the result is never null.
        return "";
    }

    /**
     * 登录接口返回的data：{"Authorization":"...","user":{...}}
     */
    public static class UserInfo {
        /**
         * Left null when the response carries no user object.
         */
        private PriletecUser user;
        /**
         * Ties the field to the JSON key "Authorization", so renaming the Java field does not
         * change which key is read.
         */
        @SerializedName("Authorization")
        private String Authorization;

        public PriletecUser getUser() {
            return user;
        }

        public void setUser(PriletecUser user) {
            this.user = user;
        }

        public String getAuthorization() {
            return Authorization;
        }

        /**
         * The parameter is lowercase and the field is capitalised, so this assignment reaches the
         * field without needing this.
         */
        public void setAuthorization(String authorization) {
            Authorization = authorization;
        }
    }
}
