/*
 * Mutable data holder for one hospital entry: id, name, info, picture, phone, location text, area
 * code and two coordinate values, each with a getter and setter.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

public class HospitalBean {
    /**
     * The fields are package-private, so classes in this package can read and write them directly,
     * bypassing the accessors.
     */
    long id;
    String hosName;
    String hosInfo;
    String hosPic;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getHosInfo() {
        return hosInfo;
    }

    public void setHosInfo(String hosInfo) {
        this.hosInfo = hosInfo;
    }

    public String getHosPic() {
        return hosPic;
    }

    public void setHosPic(String hosPic) {
        this.hosPic = hosPic;
    }

    public String getHosPhone() {
        return hosPhone;
    }

    public void setHosPhone(String hosPhone) {
        this.hosPhone = hosPhone;
    }

    public String getHosLocal() {
        return hosLocal;
    }

    public void setHosLocal(String hosLocal) {
        this.hosLocal = hosLocal;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public double getHosGpslo() {
        return hosGpslo;
    }

    public void setHosGpslo(double hosGpslo) {
        this.hosGpslo = hosGpslo;
    }

    public double getHosGpsla() {
        return hosGpsla;
    }

    public void setHosGpsla(double hosGpsla) {
        this.hosGpsla = hosGpsla;
    }

    String hosPhone;
    String hosLocal;
    /**
     * areaCode is an int here, while RescueGroupDetailBean keeps it as a long and createTeamStatus
     * as a String.
     */
    int areaCode;
    double hosGpslo;
    double hosGpsla;
}
