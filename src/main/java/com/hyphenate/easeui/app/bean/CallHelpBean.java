/*
 * Holds one call-for-help record in DataBean: a group id, callerLa and callerLo values, the
 * caller's phone in UserBean, and a list of EmeRescuesBean entries that each carry a user's phone,
 * name and picture.
 */
package com.hyphenate.easeui.app.bean;

import java.util.List;

/**
 * 一键呼救的返回：data 为 DataBean 列表，取第一条
 */
public class CallHelpBean extends BaseBean {

    /**
     * If filled by Gson, as HttpManager does for parsed responses, JSON keys must match these
     * field names exactly, since no serialized-name mapping is declared.
     */
    public static class DataBean {
        private String resGroupid;
        /**
         * Primitive double, so an absent key leaves 0.0, which cannot be told apart from a real
         * zero.
         */
        private double callerLa;
        private double callerLo;
        private UserBean user;
        /**
         * Null rather than an empty list when the key is absent; check it before iterating.
         */
        private List<EmeRescuesBean> emeRescues;

        public String getResGroupid() {
            return resGroupid;
        }

        public void setResGroupid(String resGroupid) {
            this.resGroupid = resGroupid;
        }

        public double getCallerLa() {
            return callerLa;
        }

        public void setCallerLa(double callerLa) {
            this.callerLa = callerLa;
        }

        public double getCallerLo() {
            return callerLo;
        }

        public void setCallerLo(double callerLo) {
            this.callerLo = callerLo;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<EmeRescuesBean> getEmeRescues() {
            return emeRescues;
        }

        public void setEmeRescues(List<EmeRescuesBean> emeRescues) {
            this.emeRescues = emeRescues;
        }

        /**
         * Holds only a phone, unlike UserBeanX, which also has a name and a picture; the two are
         * separate types, so one cannot be passed where the other is expected.
         */
        public static class UserBean {
            private String userPhone;

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }
        }

        public static class EmeRescuesBean {
            /**
             * Each rescue entry wraps its user one level deeper than DataBean.user does.
             */
            private UserBeanX user;

            public UserBeanX getUser() {
                return user;
            }

            public void setUser(UserBeanX user) {
                this.user = user;
            }

            public static class UserBeanX {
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
}
