/*
 * Mutable data holder for a rescue group's details: ids, times, caller coordinates, group id,
 * status, site, capacity and accepted counts, area code, and a list of Member entries. Only Member
 * and its nested location type are Serializable. The outer bean is not, so it cannot go through
 * Java serialization as a whole. Every getter and setter in the file stores and returns its value
 * unchanged.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RescueGroupDetailBean {

    private int id;
    private int rescueUserId;
    /**
     * rescueTime is a Date, while rescueEndTime below is a String, so the two cannot be compared
     * without parsing one of them.
     */
    private Date rescueTime;
    private double callerLo;
    private double callerLa;
    private String resGroupid;
    /**
     * status is a raw int, and the values it may take are not defined in this class.
     */
    private int status;
    private String rescueEndTime;
    private String rescueSite;
    /**
     * volMaxNum and acceptNum are Strings, whereas DissolveGroupResultBean holds acceptNum as an
     * int, so convert them before any arithmetic or comparison.
     */
    private String volMaxNum;
    private String acceptNum;
    /**
     * areaCode is a long here, while HospitalBean uses an int, so copying from this bean to that
     * one needs a narrowing cast.
     */
    private long areaCode;
    private String emeRescues;
    /**
     * user is a single String kept apart from the users list below; neither one is derived from
     * the other.
     */
    private String user;
    /**
     * This list is null until set. The getter returns the stored list itself, so changes made
     * through it alter this bean.
     */
    private List<Member> users;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setRescueUserId(int rescueUserId) {
        this.rescueUserId = rescueUserId;
    }

    public int getRescueUserId() {
        return rescueUserId;
    }

    public void setRescueTime(Date rescueTime) {
        this.rescueTime = rescueTime;
    }

    public Date getRescueTime() {
        return rescueTime;
    }

    public void setCallerLo(double callerLo) {
        this.callerLo = callerLo;
    }

    public double getCallerLo() {
        return callerLo;
    }

    public void setCallerLa(double callerLa) {
        this.callerLa = callerLa;
    }

    public double getCallerLa() {
        return callerLa;
    }


    public void setResGroupid(String resGroupid) {
        this.resGroupid = resGroupid;
    }

    public String getResGroupid() {
        return resGroupid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setRescueEndTime(String rescueEndTime) {
        this.rescueEndTime = rescueEndTime;
    }

    public String getRescueEndTime() {
        return rescueEndTime;
    }

    public void setRescueSite(String rescueSite) {
        this.rescueSite = rescueSite;
    }

    public String getRescueSite() {
        return rescueSite;
    }

    public void setVolMaxNum(String volMaxNum) {
        this.volMaxNum = volMaxNum;
    }

    public String getVolMaxNum() {
        return volMaxNum;
    }

    public void setAcceptNum(String acceptNum) {
        this.acceptNum = acceptNum;
    }

    public String getAcceptNum() {
        return acceptNum;
    }

    public void setAreaCode(long areaCode) {
        this.areaCode = areaCode;
    }

    public long getAreaCode() {
        return areaCode;
    }

    public void setEmeRescues(String emeRescues) {
        this.emeRescues = emeRescues;
    }

    public String getEmeRescues() {
        return emeRescues;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    public void setUsers(List<Member> users) {
        this.users = users;
    }

    public List<Member> getUsers() {
        return users;
    }

    /**
     * Static nested class, so it can be created without an outer bean.
     */
    public static class Member implements Serializable {

        /**
         * Changing this value makes previously serialized Member data fail to deserialize, with an
         * InvalidClassException.
         */
        private static final long serialVersionUID = 1814098819159477699L;

        private int id;
        private String weiId;
        private String heaId;
        /**
         * disId is a long, while id and rolId are ints.
         */
        private long disId;
        private int rolId;
        private String ideId;
        private String userPhone;
        private String userPassword;
        private String userName;
        /**
         * userGender, volunteerSign, status, type and online are raw ints whose values are not
         * defined in this class.
         */
        private int userGender;
        /**
         * userBirth, lastLogin and createTime are Dates, so whatever fills this object must be
         * able to read date values.
         */
        private Date userBirth;
        private String userSignature;
        private int volunteerSign;
        private String userPic;
        private Date lastLogin;
        private Date createTime;
        private int status;
        private String salt;
        private String orgId;
        private String deptId;
        private String email;
        private String phone;
        private int type;
        private int online;
        /**
         * This field is null until set, and since its type is an inner class, a value can only be
         * created from an existing Member.
         */
        private EmeLocation location;
        private String nickName;
        private String openId;



        /**
         * Non-static inner class, so each instance keeps a hidden reference to the Member that
         * created it, and Java serialization writes that Member along with it. Create one with
         * member.new EmeLocation().
         */
        public class EmeLocation implements Serializable {

            /**
             * Both coordinates default to 0.0, which cannot be told apart from a value that was
             * never set.
             */
            private double localGpslo;
            private double localGpsla;

            public double getLocalGpslo() {
                return localGpslo;
            }

            public void setLocalGpslo(double localGpslo) {
                this.localGpslo = localGpslo;
            }

            public double getLocalGpsla() {
                return localGpsla;
            }

            public void setLocalGpsla(double localGpsla) {
                this.localGpsla = localGpsla;
            }
        }
        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setWeiId(String weiId) {
            this.weiId = weiId;
        }

        public String getWeiId() {
            return weiId;
        }

        public void setHeaId(String heaId) {
            this.heaId = heaId;
        }

        public String getHeaId() {
            return heaId;
        }

        public void setDisId(long disId) {
            this.disId = disId;
        }

        public long getDisId() {
            return disId;
        }

        public void setRolId(int rolId) {
            this.rolId = rolId;
        }

        public int getRolId() {
            return rolId;
        }

        public void setIdeId(String ideId) {
            this.ideId = ideId;
        }

        public String getIdeId() {
            return ideId;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPassword(String userPassword) {
            this.userPassword = userPassword;
        }

        public String getUserPassword() {
            return userPassword;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserGender(int userGender) {
            this.userGender = userGender;
        }

        public int getUserGender() {
            return userGender;
        }

        public void setUserBirth(Date userBirth) {
            this.userBirth = userBirth;
        }

        public Date getUserBirth() {
            return userBirth;
        }

        public void setUserSignature(String userSignature) {
            this.userSignature = userSignature;
        }

        public String getUserSignature() {
            return userSignature;
        }

        public void setVolunteerSign(int volunteerSign) {
            this.volunteerSign = volunteerSign;
        }

        public int getVolunteerSign() {
            return volunteerSign;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String getUserPic() {
            return userPic;
        }


        public void setLastLogin(Date lastLogin) {
            this.lastLogin = lastLogin;
        }

        public Date getLastLogin() {
            return lastLogin;
        }


        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public Date getCreateTime() {
            return createTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setSalt(String salt) {
            this.salt = salt;
        }

        public String getSalt() {
            return salt;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getEmail() {
            return email;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public int getOnline() {
            return online;
        }

        /**
         * Returns null when no location has been set.
         */
        public EmeLocation getLocation() {
            return location;
        }

        /**
         * Accepts any EmeLocation, including one created from another Member, and the hidden outer
         * reference of that location does not change.
         */
        public void setLocation(EmeLocation location) {
            this.location = location;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getOpenId() {
            return openId;
        }
    }
}
