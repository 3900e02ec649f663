/*
 * Holds a station-list result: message and status strings plus a list of DataBean entries. Each
 * entry describes one station by name, place, coordinates, custodian contact, device and network
 * state and several identifiers. Every member is a plain property with a getter and setter, and
 * nothing validates, orders or removes duplicates, so callers walk getData() and check values
 * themselves. The nested Goods class carries item fields and is separate from the station data.
 * The outer class is Serializable through BaseBean and DataBean declares Serializable too, so
 * entries held in a serializable list can be written out with it.
 */
package com.hyphenate.easeui.app.bean;

import java.io.Serializable;
import java.util.List;

public class EmecloudStationBean extends BaseBean {

    /**
     * message and status arrive as plain strings, and no status value is interpreted here, so
     * callers compare the text themselves.
     */
    private String message;
    private String status;
    /**
     * This list is null until setData is called, and getData hands back this same list rather than
     * a copy.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Neither the outer bean nor DataBean holds a Goods, so this class stands on its own. Any int
     * field left unset reads back as 0.
     */
    public static class Goods {
        private int id;
        private String goodsName;
        private String goodsNote;
        /**
         * isSale, onlyZyz and forFree are ints rather than booleans, so any number is accepted.
         * What each value means is decided by the code that reads them.
         */
        private int isSale;
        private int goodsType;
        private int goodsPrice;
        private int onlyZyz;
        private int forFree;
        private int goodsNum;
        /**
         * minNum is a String while goodsNum and num are ints, so comparing a minimum with a count
         * needs Integer.parseInt. That call throws NumberFormatException on null or non-numeric
         * text.
         */
        private String minNum;
        private String goodsPic;
        private String goodsDesc;
        private String areaCode;
        private int num;
        /**
         * vmid is the only long here, so it can hold values beyond the int range used by id.
         */
        private long vmid;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsNote(String goodsNote) {
            this.goodsNote = goodsNote;
        }

        public String getGoodsNote() {
            return goodsNote;
        }

        public void setIsSale(int isSale) {
            this.isSale = isSale;
        }

        public int getIsSale() {
            return isSale;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public void setGoodsPrice(int goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public int getGoodsPrice() {
            return goodsPrice;
        }

        public void setOnlyZyz(int onlyZyz) {
            this.onlyZyz = onlyZyz;
        }

        public int getOnlyZyz() {
            return onlyZyz;
        }

        public void setForFree(int forFree) {
            this.forFree = forFree;
        }

        public int getForFree() {
            return forFree;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setMinNum(String minNum) {
            this.minNum = minNum;
        }

        public String getMinNum() {
            return minNum;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getNum() {
            return num;
        }

        public void setVmid(long vmid) {
            this.vmid = vmid;
        }

        public long getVmid() {
            return vmid;
        }
    }

    /**
     * Each field is set independently and none depends on another, so a partly filled entry is
     * legal.
     */
    public static class DataBean implements Serializable {
        /**
         * activeTime and createTime are kept as text and nothing here parses them, so their format
         * is whatever the setter received.
         */
        private String activeTime;
        /**
         * id is a primitive int, so a missing id reads as 0 rather than null.
         */
        private int id;
        private String emestaName;
        private String emestaLocal;
        /**
         * Both coordinates are primitive doubles that default to 0.0, so an entry whose pair reads
         * 0.0, 0.0 may simply never have had them set.
         */
        private double emestaGpsla;
        private double emestaGpslo;
        private String emestaInfo;
        private String custodian;
        private String cusPhone;
        /**
         * DataBean and Goods each carry their own areaCode String, and nothing here links a
         * station to goods by it.
         */
        private String areaCode;
        private String createTime;
        private String type;
        /**
         * pwd and salt are ordinary properties, stored exactly as set and returned by their
         * getters to any caller.
         */
        private String pwd;
        private String salt;
        private String version;
        private String emecallLocal;
        private String deptId;
        /**
         * devState, netState, netType and docksosStatus are Strings rather than enums. Checks
         * against them need equals, and any text is accepted.
         */
        private String devState;
        private String emestaPic;
        private String emeDevName;
        private String netState;
        private String netType;
        private String docksosStatus;
        private String devId;
        private String userId;
        /**
         * simId, like devId and userId, is held as a String, so text such as 007 keeps its leading
         * zeros.
         */
        private String simId;

        /**
         * The accessors do not follow field order, with simId and the state fields coming first,
         * so search by name when editing.
         */
        public String getSimId() {
            return simId;
        }

        public void setSimId(String simId) {
            this.simId = simId;
        }

        public String getEmecallLocal() {
            return emecallLocal;
        }

        public void setEmecallLocal(String emecallLocal) {
            this.emecallLocal = emecallLocal;
        }

        public String getNetType() {
            return netType;
        }

        public void setNetType(String netType) {
            this.netType = netType;
        }

        public String getNetState() {
            return netState;
        }

        public void setNetState(String netState) {
            this.netState = netState;
        }

        public String getDevState() {
            return devState;
        }

        public void setDevState(String devState) {
            this.devState = devState;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public String getDocksosStatus() {
            return docksosStatus;
        }

        public void setDocksosStatus(String docksosStatus) {
            this.docksosStatus = docksosStatus;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        public String getCustodian() {
            return custodian;
        }

        public void setCustodian(String custodian) {
            this.custodian = custodian;
        }

        public String getCusPhone() {
            return cusPhone;
        }

        public void setCusPhone(String cusPhone) {
            this.cusPhone = cusPhone;
        }

        public String getEmestaLocal() {
            return emestaLocal;
        }

        public void setEmestaLocal(String emestaLocal) {
            this.emestaLocal = emestaLocal;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getSalt() {
            return salt;
        }

        public void setSalt(String salt) {
            this.salt = salt;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getEmeDevName() {
            return emeDevName;
        }

        public void setEmeDevName(String emeDevName) {
            this.emeDevName = emeDevName;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * The getters return the raw doubles with no range check, so out-of-range values pass
         * through unchanged.
         */
        public double getEmestaGpsla() {
            return emestaGpsla;
        }

        public void setEmestaGpsla(double emestaGpsla) {
            this.emestaGpsla = emestaGpsla;
        }

        public double getEmestaGpslo() {
            return emestaGpslo;
        }

        public void setEmestaGpslo(double emestaGpslo) {
            this.emestaGpslo = emestaGpslo;
        }

        public String getEmestaInfo() {
            return emestaInfo;
        }

        public void setEmestaInfo(String emestaInfo) {
            this.emestaInfo = emestaInfo;
        }

        public String getEmestaName() {
            return emestaName;
        }

        public void setEmestaName(String emestaName) {
            this.emestaName = emestaName;
        }

        public String getEmestaPic() {
            return emestaPic;
        }

        public void setEmestaPic(String emestaPic) {
            this.emestaPic = emestaPic;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
