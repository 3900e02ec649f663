/*
 * Models a nearby-hospital result as meta plus data, where data wraps the EmeHospital list of
 * DataBean entries. Each entry holds a name, phone, picture, id and a hosGpsla/hosGpslo coordinate
 * pair. A caller reaches entries through getData().getEmeHospital(), and either step returns null
 * until it has been set. All three types are plain property holders with no checks or logic.
 */
package com.hyphenate.easeui.app.bean;

import bean.MetaBean;

import java.io.Serializable;
import java.util.List;

/**
 * 周边医院实体类
 */
public class EmeHospitalBean extends BaseBean{
    private MetaBean meta;

    private DataWrapperbean data;

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public DataWrapperbean getData() {
        return data;
    }

    public void setData(DataWrapperbean data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so every instance keeps a hidden reference to an enclosing
     * EmeHospitalBean. It must be created through one, as outer.new DataWrapperbean(), and
     * serializing it also writes that outer bean.
     */
    public class DataWrapperbean implements Serializable {
        /**
         * The capitalised field name is used as it stands. The getter returns this same list
         * rather than a copy, so changes made through it show up here.
         */
        private List<DataBean> EmeHospital;

        public List<DataBean> getEmeHospital() {
            return EmeHospital;
        }

        public void setEmeHospital(List<DataBean> EmeHospital) {
            this.EmeHospital = EmeHospital;
        }
    }

    public static class DataBean implements Serializable {
        /**
         * Both coordinates default to 0.0 when never set, so an unset pair reads back as 0.0, 0.0.
         */
        private double hosGpsla;
        private double hosGpslo;
        private String hosName;
        private String hosPhone;
        private String hosPic;
        private int id;

        public double getHosGpsla() {
            return hosGpsla;
        }

        public void setHosGpsla(double hosGpsla) {
            this.hosGpsla = hosGpsla;
        }

        public double getHosGpslo() {
            return hosGpslo;
        }

        public void setHosGpslo(double hosGpslo) {
            this.hosGpslo = hosGpslo;
        }

        public String getHosName() {
            return hosName;
        }

        public void setHosName(String hosName) {
            this.hosName = hosName;
        }

        public String getHosPhone() {
            return hosPhone;
        }

        public void setHosPhone(String hosPhone) {
            this.hosPhone = hosPhone;
        }

        public String getHosPic() {
            return hosPic;
        }

        public void setHosPic(String hosPic) {
            this.hosPic = hosPic;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
