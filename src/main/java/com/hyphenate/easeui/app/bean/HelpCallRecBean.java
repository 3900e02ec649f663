/*
 * Carries one help call as an event: who raised it (name and picture), where (a coordinate pair
 * and address text) and which group it belongs to. All fields are filled through the constructor
 * and can be changed later through setters.
 */
package com.hyphenate.easeui.app.bean;

/**
 * 求助消息的事件对象
 */
public class HelpCallRecBean extends BaseBean {

    private double localGpslo;
    private String userPic;
    private double localGpsla;
    private String userName;
    /**
     * The capitalised name is used as it stands, and setAdress assigns to it without this. because
     * its parameter is lowercase.
     */
    private String Adress;
    private String groupId;

    /**
     * Arguments run localGpslo, localGpsla, userName, userPic, Adress, groupId, which is not the
     * field order. Swapping the two doubles still compiles and silently flips the coordinates.
     */
    public HelpCallRecBean(double localGpslo, double localGpsla, String userName, String userPic,String Adress, String groupId) {
        this.localGpslo = localGpslo;
        this.userPic = userPic;
        this.localGpsla = localGpsla;
        this.userName = userName;
        this.Adress = Adress;
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAdress() {
        return Adress;
    }

    public void setAdress(String adress) {
        Adress = adress;
    }

    public double getLocalGpslo() {
        return localGpslo;
    }

    public void setLocalGpslo(double localGpslo) {
        this.localGpslo = localGpslo;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public double getLocalGpsla() {
        return localGpsla;
    }

    public void setLocalGpsla(double localGpsla) {
        this.localGpsla = localGpsla;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
