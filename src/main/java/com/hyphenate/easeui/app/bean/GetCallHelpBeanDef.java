/*
 * Maps a call-for-help response whose data is a list; each entry carries its own callerLo,
 * callerLa, groupid, and a user with phone, name and picture.
 */
package com.hyphenate.easeui.app.bean;

import java.util.List;

/**
 * 查询求救信息时有多条的返回
 */
public class GetCallHelpBeanDef extends BaseBean {
    /**
     * Null, not empty, when the key is absent.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Boxed Double, so a missing key stays null; unboxing it to a double, for instance by
         * passing it to a method that takes a primitive, then throws NullPointerException.
         */
        private Double callerLo;
        private Double callerLa;
        /**
         * Same key as GetCallHelpBean.groupid, so both shapes read the group id alike.
         */
        private String groupid;
        private UserBean user;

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

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Separate from GetCallHelpBean.DataBean.UserBean although the fields match, so converting
         * between the two means copying each field.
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
