/*
 * Describes a volunteer as Vol: a numeric id, a picture, and a LocationBean holding localGpsla and
 * localGpslo values.
 */
package com.hyphenate.easeui.app.bean;

/**
 * 附近的志愿者
 */
public class MapVolBean extends BaseBean {

    public static class Vol {
        /**
         * A long, so ids beyond int range still parse; a missing key reads 0.
         */
        private long id;
        private String userPic;
        /**
         * Null if the entry has no location object; check getLocation() before reading its
         * coordinates.
         */
        private LocationBean location;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public LocationBean getLocation() {
            return location;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        public static class LocationBean {
            /**
             * Primitive doubles, so a missing key leaves 0.0, which reads as a real coordinate 0,0
             * and cannot be told apart from missing data.
             */
            private double localGpsla;
            private double localGpslo;

            public double getLocalGpsla() {
                return localGpsla;
            }

            public void setLocalGpsla(double localGpsla) {
                this.localGpsla = localGpsla;
            }

            public double getLocalGpslo() {
                return localGpslo;
            }

            public void setLocalGpslo(double localGpslo) {
                this.localGpslo = localGpslo;
            }
        }
    }
}
