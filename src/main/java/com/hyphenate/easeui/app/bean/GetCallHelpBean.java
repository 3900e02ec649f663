/*
 * Maps a single call-for-help response: callerLo, callerLa and groupid sit on the outer object,
 * while data holds only the user's phone, name and picture.
 */
package com.hyphenate.easeui.app.bean;

/**
 * 查询求救信息时只有一条的返回
 */
public class GetCallHelpBean extends BaseBean {
    /**
     * Primitive, so it reads 0.0 when the key is missing, unlike the Double fields in
     * GetCallHelpBeanDef, which read null.
     */
    private double callerLo;
    private double callerLa;
    /**
     * Spelled groupid here but resGroupid in CallHelpBean.DataBean, so the two responses use
     * different keys.
     */
    private String groupid;
    /**
     * Null if the response has no data object; getData().getUser() then throws
     * NullPointerException.
     */
    private DataBean data;

    public double getCallerLo() {
        return callerLo;
    }

    public void setCallerLo(double callerLo) {
        this.callerLo = callerLo;
    }

    public double getCallerLa() {
        return callerLa;
    }

    public void setCallerLa(double callerLa) {
        this.callerLa = callerLa;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * A distinct type from GetCallHelpBeanDef.DataBean.UserBean despite the identical fields.
         */
        public static class UserBean {
            private String userPhone;
            private String userName;
            private String userPic;

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserPic() {
                return userPic;
            }

            public void setUserPic(String userPic) {
                this.userPic = userPic;
            }
        }
    }
}
