/*
 * Holds one user's profile as a greenDAO entity that can read and write its own database row once
 * a DaoSession is attached. __setDaoSession stores the session and its UserDao. While that session
 * is null, delete, update and refresh throw DaoException, and getRole throws only when it must
 * load. The role is loaded lazily through the session and cached against rolId. Two mappers fill
 * the profile from outside data: getUserData reads a login JSON object, and
 * getDataFromPriletecUser copies from a PriletecUser.UserInfo.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

import com.priletec.cloudgroup.emecloud.model.DaoSession;
import com.priletec.cloudgroup.emecloud.model.dao.UserDao;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.PriletecUser;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity mapped to table "USER".
 * @deprecated 以前用的user表 后改为WellhomeUser表
 */
@Deprecated
public class User{

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Set together with daoSession in __setDaoSession; null means the entity is detached.
     */
    private transient UserDao myDao;
    private Long id;
    private Long weiId;
    private Long heaId;
    private Long disId;
    private Integer ideId;
    private Long rolId;
    private String userPhone;
    private String userPassword;
    private String userName;
    private String userGender;
    private java.util.Date userBirth;
    private String userSignature;
    private Integer volunteerSign;
    private String userPic;
    private String province;
    private String city;
    private String area;
    private String authorization;


    private Role role;
    /**
     * Holds the rolId for which role was last loaded or set; getRole compares it with the current
     * rolId to tell whether the cached role is stale.
     */
    private Long role__resolvedKey;

    public User() {
    }

    public User(Long id) {
        this.id = id;
    }

    public User(Long id, Long weiId, Long heaId, Long disId, Integer ideId, Long rolId, String userPhone, String userPassword, String userName, String userGender, java.util.Date userBirth, String userSignature, Integer volunteerSign, String userPic, String province, String city, String area, String authorization) {
        this.id = id;
        this.weiId = weiId;
        this.heaId = heaId;
        this.disId = disId;
        this.ideId = ideId;
        this.rolId = rolId;
        this.userPhone = userPhone;
        this.userPassword = userPassword;
        this.userName = userName;
        this.userGender = userGender;
        this.userBirth = userBirth;
        this.userSignature = userSignature;
        this.volunteerSign = volunteerSign;
        this.userPic = userPic;
        this.province = province;
        this.city = city;
        this.area = area;
        this.authorization = authorization;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, so after detaching, delete, update and refresh fail at
        // once.
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWeiId() {
        return weiId;
    }

    public void setWeiId(Long weiId) {
        this.weiId = weiId;
    }

    public Long getHeaId() {
        return heaId;
    }

    public void setHeaId(Long heaId) {
        this.heaId = heaId;
    }

    public Long getDisId() {
        return disId;
    }

    public void setDisId(Long disId) {
        this.disId = disId;
    }

    public Integer getIdeId() {
        return ideId;
    }

    public void setIdeId(Integer ideId) {
        this.ideId = ideId;
    }

    public Long getRolId() {
        return rolId;
    }

    public void setRolId(Long rolId) {
        this.rolId = rolId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public java.util.Date getUserBirth() {
        return userBirth;
    }

    public void setUserBirth(java.util.Date userBirth) {
        this.userBirth = userBirth;
    }

    public String getUserSignature() {
        return userSignature;
    }

    public void setUserSignature(String userSignature) {
        this.userSignature = userSignature;
    }

    public Integer getVolunteerSign() {
        return volunteerSign;
    }

    public void setVolunteerSign(Integer volunteerSign) {
        this.volunteerSign = volunteerSign;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    /** To-one relationship, resolved on first access. */
    public Role getRole() {
        // Example: the role was loaded for rolId 3, then setRolId(7) changed only the id. Since 3
        // does not equal 7, the role is loaded again for 7. A null resolved key always forces a
        // load. A matching key returns the cached role even when detached. Only the assignment is
        // synchronized, so two threads may each load before one result wins.
        Long __key = this.rolId;
        if (role__resolvedKey == null || !role__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Role roleNew = daoSession.getRoleDao().load(__key);
            synchronized (this) {
                role = roleNew;
                role__resolvedKey = __key;
            }
        }
        return role;
    }

    /**
     * Keeps role, rolId and the resolved key in step, so the next getRole returns this role
     * without a database load. Passing null sets rolId to null as well.
     */
    public void setRole(Role role) {
        synchronized (this) {
            this.role = role;
            rolId = role == null ? null : role.getId();
            role__resolvedKey = rolId;
        }
    }

    /** Deletes this object from the database. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Updates this object in the database. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Refreshes this object from the database. Throws DaoObjectNotFoundException if the object is not existing in the database anymore. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Copies fields from a JSON object whose top level holds "Authorization" and a nested "user"
     * object. A missing key at any plain getString call throws JSONException, which the outer
     * catch only prints. Fields set before that key keep their new values and the rest keep their
     * old ones. Example: with no "userPic" key, authorization, province, city, area and
     * volunteerSign are updated, but userPic and everything after it are not.
     */
    public void getUserData(JSONObject data){
        try {
            setAuthorization(data.getString("Authorization"));
            JSONObject user = data.getJSONObject("user");
            setProvince(user.getString("province"));
            setCity(user.getString("city"));
            setArea(user.getString("area"));
            try{
                // The inner catch takes any Exception, including a missing key, so an absent or
                // non-numeric volunteerSign becomes 1 instead of stopping the copy.
                setVolunteerSign(Integer.parseInt(user.getString("volunteerSign")));
            }catch (Exception e){
                setVolunteerSign(1);
            }
            setUserPic(user.getString("userPic"));
            setUserPhone(user.getString("userPhone"));
            try{
                // Any failure here is ignored, and userBirth keeps its previous value.
                setUserBirth(DateUtil.getDateString(user.getString("userBirth")));
            }catch (Exception e){
            }

            setUserName(user.getString("userName"));
            setUserGender(user.getString("userGender"));
            try{
                // The catch covers both the JSON lookup and Long.parseLong, so a missing or
                // non-numeric disId becomes 0.
                setDisId(Long.parseLong(user.getString("disId")));
            }catch (Exception e){
                setDisId(0L);
            }
            try{
                // Follows the same pattern as disId: an id that cannot be read or parsed becomes 0
                // rather than keeping the old id.
                setId(Long.parseLong(user.getString("id")));
            }catch (Exception e){
                setId(0L);
            }
            setUserSignature(user.getString("userSignature"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 以前建的user表 数据源来自wellhome的WellhomeUser信息
     */
    public void getDataFromPriletecUser(PriletecUser.UserInfo userInfo){
        // userInfo and the user it returns must be non-null, since their getters are called
        // without checks.
        PriletecUser user = userInfo.getUser();
        setProvince(user.getProvince());
        setCity(user.getCity());
        setArea(user.getArea());
        setAuthorization(userInfo.getAuthorization());
        setVolunteerSign(user.getVolunteerSign());
        setUserPic(user.getUserPic());
        setUserPhone(user.getUserPhone());
        try{
            // A birth value that fails conversion is ignored, leaving userBirth as it was.
            setUserBirth(DateUtil.getDateString(user.getUserBirth()));
        }catch (Exception e){
        }

        setUserName(user.getUserName());
        setUserGender(user.getUserGender());

    	// Unlike getUserData, disId and id are copied as given, with no default of 0.
    	setDisId(user.getDisId());
    	setId(user.getId());

        setUserSignature(user.getUserSignature());
    }

}
