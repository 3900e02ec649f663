/*
 * Generic wrapper whose single public data field holds one payload. The static nested classes are
 * the payload shapes that T can take, each made of public fields with no accessors. A caller picks
 * the shape through the type argument; for example, SingleDataBean<SingleDataBean.userInfo> gives
 * the user as data.user.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

import com.hyphenate.easeui.app.bean.EmecloudStationBean;
import com.hyphenate.easeui.app.bean.MapVolBean;
import com.priletec.cloudgroup.emecloud.model.pojo.Emeknow;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.PriletecUser;

import java.util.Date;
import java.util.List;

public class SingleDataBean<T> {
    public T data;
    public static class UserList{
        public List<MapVolBean.Vol> userList;
    }
    public static class msgCode{
         public String msgCode;
    }
    public static class wxStatus{
         public String nickName;
    }
    public static class getRTCRoomId{
        public String roomId;
        public String remake;
    }
    public static class getRTCToken{
        public String token;
    }
    public static class getRTCSig {
        public String urlSig;
        public String userId;
    }
    public static  class  incidentStatus{
        public String emeStatus;
        public String groupId;
    }
    public static class createTeamStatus{
        public  int activeNum;
        /**
         * areaCode is a String in this shape, unlike the numeric area codes in HospitalBean and
         * RescueGroupDetailBean.
         */
        public  String areaCode;
        public  String auditOpinion;
        public  int auditStatus ;
        public  Date createTime;
        public  String creatorName;
        public  String groName;
        public  int groOwner;
        public  String groSite;
        public  double grolocatLa;
        public  double grolocatLo;
        public  String groupId;
        public  String groupImg;
        public  int id;
        public  String manifesto;
        public  int num;
        public  int status;
    }
    public static class userInfo{
        public PriletecUser user;
    }
    public static  class cloudStations{

        public List<EmecloudStationBean.DataBean> cloudstations;
    }
    public static  class EmeHospitalList{
        /**
         * The field name starts with a capital letter, unlike the other fields here.
         */
        public List<HospitalBean> EmeHospital;
    }
    public static  class healthRecord{
        public   HealthDocBean healthrecord;
    }
    /**
     * Its own type parameter T is independent of the outer T, because the class is static.
     */
    public static  class cloudStationSearch<T>{
        public   List<T> result;
    }
    public static class  iPage{
        public List<GetNewsListBean> iPage;
    }



    /**
     * Uses the same field name, iPage, as the iPage class above, but it holds Emeknow items
     * instead of GetNewsListBean.
     */
    public static class  emeknowList{
        public List<Emeknow> iPage;
    }
    public static class emeknowPage{
        public PageDataBean<TopicsBean,String> page;
    }
}
