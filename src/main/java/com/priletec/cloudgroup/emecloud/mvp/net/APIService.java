/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit builds the implementation,
 * and each method returns an RxJava Observable that sends its request only when subscribed.
 * Relative paths resolve against the base URL of whichever Retrofit instance creates the
 * interface, such as the one inside FileDownloader or the one behind RetrofitFactory that
 * FileUploader uses. The two WeChat methods carry absolute URLs, and download takes a full address
 * through @Url. Methods marked @FormUrlEncoded send @Field or @FieldMap values as a form body; the
 * others send @Query, @Path, @Body or multipart parts. Most replies are parsed into MetaBaseBean,
 * often wrapping SingleDataBean or PageDataBean, while login, rescueDetail, showlocatfive and
 * download return the raw ResponseBody. Paging keys are sent exactly as spelled: mostly current
 * and pagsize, but groupSearch uses pageSize and messageCenterNoticeList uses pageNo and pageSize.
 */
package com.priletec.cloudgroup.emecloud.mvp.net;

import com.hyphenate.easeui.app.bean.CallHelpBean;
import com.hyphenate.easeui.app.bean.EmecloudStationBean;
import com.hyphenate.easeui.app.bean.MenbersBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.ApplyVolunteerStatusBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.ApplyVolunteerVerifyRequestBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.DefaultTeamAvatarBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.DisclaimerBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.DissolveGroupResultBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.EbookCategoryBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.EbookDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MessageCenterMessagesBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.PageDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.RescueGroupDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SendVideoCallBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamComplaintReasonBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.UploadBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.WXAccessTokenBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.WXCheckLoginBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.WXUserInfoBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.PriletecUser;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * <p>描述：请求Api网络服务</p>
 */
public interface APIService {

    /**
     * 查找附近志愿者
     */
    @POST("user/find/vol/nearby")
    @FormUrlEncoded
    Observable<MetaBaseBean<SingleDataBean.UserList>> findVolNearby(
            @Field("current") String current,
            @Field("pagsize") String pageSize,
            @Field("area") String area,
            @Field("city") String city,
            @Field("userPhone") String userPhone,
            @Field("areaCode") String areaCode);

    /**
     * 发送短信验证码
     */
    @POST("user/smsVerification")
    Observable<MetaBaseBean<SingleDataBean.msgCode>> getVerificationCode(@Query("phone") String phone);

    /**
     * mark 云站管理 -获取云站列表
     */
    @POST("emecloudstation/list")
    Observable<MetaBaseBean<SingleDataBean.cloudStations>> emeCloudstationList(@Query("current") int current, @Query("pagsize") int pagsize, @Query("areaCode") int areaCode, @Query("userPhone") String userPhone);

    /**
     * mark 云站管理 - 获取最近的云站列表
     */
    @POST("emecloudstation/search")
    Observable<MetaBaseBean<SingleDataBean<List<EmecloudStationBean.DataBean>>>> emecloudstationSearch(@Query("latitude") double latitude, @Query("longitude") double longitude);


    /**
     * mark 云站管理 -云站救灾物资状态查询
     */
    @GET("emecloudstation/findReliefSuppliesStatus/{id}")
    Observable<MetaBaseBean<SingleDataBean<List<EmecloudStationBean.Goods>>>> findReliefSuppliesStatus(@Path("id") String emeCloudstationId);

    /**
     * mark app端获取表单第一部分(作为个人身份证)和第二部分
     **/
    @POST("healthrecord/inser/thred")
    @FormUrlEncoded
    Observable<MetaBaseBean<SingleDataBean.healthRecord>> healthRecordCreate(@FieldMap Map<String, String> requestBody);

    /**
     * 跟新app端表单某一部分
     **/
    @POST("healthrecord/update/")
    @FormUrlEncoded
    Observable<MetaBaseBean<SingleDataBean.healthRecord>> healthRecordUpdate(@FieldMap Map<String, String> requestBody);

    /**
     * 根据用户id查询用户健康数据信息
     **/
    @POST("healthrecord/findbyuid")
    @FormUrlEncoded
    Observable<MetaBaseBean<SingleDataBean.healthRecord>> healthRecordFindbyUID(@Field("userId") String userId);

    /**
     * mark 急救知识 - 获取主题列表
     */
    @POST("topics/list")
    Observable<MetaBaseBean<SingleDataBean.emeknowPage>> infoTopics(@Query("current") String pageNo, @Query("pagsize") String pageSize);

    /**
     * mark 急救知识 - 根据主题ID获取测试训练所包含的项目
     */
    @POST("emeknow/list")
    Observable<MetaBaseBean<SingleDataBean.emeknowList>> emeKnowbyTopic(@Query("topId") Long topId, @Query("current") int pageNo, @Query("pagsize") int pageSize);


    /**
     * 添加评论
     */
    @POST("encomment/insert")
    @FormUrlEncoded
    Observable<MetaBaseBean> insertComment(@Field("content") String content,@Field("userId") String userId,@Field("newsid") String newsid,@Field("userip") String userip);
//    注册
    @POST("user/register/post")
    @FormUrlEncoded
    Observable<MetaBaseBean> register(@Field("userphone") String userphone, @Field("password") String password);

//     修改密码
    @POST("user/update/pass")
    @FormUrlEncoded
    Observable<MetaBaseBean<String>> updatePassword(@Field("userphone") String userphone, @Field("password") String password);

//     登陆之后的额user信息
    @POST("user/android/phone")
    Observable<MetaBaseBean<SingleDataBean.userInfo>> getUserInfo(@Query("userPhone") String userPhone);

    //上传用户头像
    @Multipart
    @POST("user/upload/userimage")
    Observable<MetaBaseBean> uploadUserPic(@Part List<MultipartBody.Part> parts);

//    登陆
    @POST("user/login/post")
    @FormUrlEncoded
    Observable<ResponseBody> login(@Field("userphone") String userphone, @Field("password") String password);

    //意见反馈
    @POST("feedback/insert")
    Observable<MetaBaseBean<String>> feedbackInsert(@Query("feedContent") String feedContent, @Query("feedSubnum") String feedSubnum);

//    资讯
    @GET("news/list")
    Observable<MetaBaseBean<SingleDataBean.iPage>> getNewsList(@QueryMap Map<String, String> params);

    //紧急呼叫信息（再接口一下再次提交用户求救）
    @POST("rescueDetail/forhelp")
    @FormUrlEncoded
    Observable<ResponseBody> rescueDetail(@Field("userPhone") String userPhone);

    //获取紧急呼叫项目下达信息
    @GET("rescueDetail/findByGroupIdInfo/{groupId}")
    Observable<MetaBaseBean<SingleDataBean<RescueGroupDetailBean>>> findRescueGroupDetail(@Path("groupId") String groupId);

    //获取聊天群组详情
    @Deprecated
    @POST("groModel/getchatgroupdetails")
    @FormUrlEncoded
    Observable<MenbersBean> getchatgroupdetails(@Field("grousId") String groupId);

    /**
     * Deprecated like getchatgroupdetails above. It posts to its path with no parameters and no
     * form body. The reply comes back as a raw ResponseBody, so no converter parses it. The
     * subscriber must read the body itself and close it when done, as OkHttp requires for every
     * response body it hands out.
     */
    @Deprecated
    @POST("location/showlocatfive")
    Observable<ResponseBody> showlocatfive();

    //更新推送TOKEN
    @POST("user/push/update/token")
    @FormUrlEncoded
    Observable<MetaBaseBean> updateToken(@Field("hmsPushToken") String pushToken, @Field("userPhone") String userPhone);

    //获取group列表
    @POST("aid/group/model/myTeam/{userId}")
    Observable<MetaBaseBean<SingleDataBean<List<TeamDetailBean>>>> getMyTeams(@Path("userId") String userId);

    //判断当前是否解散组织
    @GET("rescueDetail/dissolvegroup/{groupId}")
    Observable<MetaBaseBean<DissolveGroupResultBean>> dissovleRescueGroup(@Path("groupId") String groupId);

    /*
     app端上传图片
     */
    @Multipart
    @POST("upload/image")
    Observable<UploadBean> uploadImage(@Part List<MultipartBody.Part> parts);

    /**
     * 获取小队默认的头像
     */
    @POST("aid/group/model/portrait")
    Observable<MetaBaseBean<SingleDataBean<List<DefaultTeamAvatarBean>>>> getDefaultPortrait();

    /**
     * 上报用户位置
     */
    @POST("user/addloca/post")
    Observable<MetaBaseBean<String>> userAddPosition(@Query("localGpsla") double localGpsla, @Query("localGpslo") double localGpslo, @Query("userId") String userId, @Query("areaCode") String areaCode);


    /**
     * 技能培训，获得图书目录
     */

    @POST("book/category/info")
    @FormUrlEncoded
    Observable<MetaBaseBean<SingleDataBean<EbookCategoryBean>>> bookCategoryInfo(@Field("current") int pageNo, @Field("pagsize") int pageSize);

    /**
     * 技能培训，通过分类ID请求图书信息
     */
    @POST("book/category/getbook/list")
    Observable<MetaBaseBean<SingleDataBean<PageDataBean<EbookDetailBean, String>>>> categoryGetBookList(@Query("current") int pageNo, @Query("pagsize") int pageSize, @Query("categoryid") int id);

    /**
     * 图表信息，根据bookid 获取图表信息
     */
    @POST("book/info")
    Observable<MetaBaseBean<SingleDataBean<EbookDetailBean>>> bookInfo(@Query("bookid") String bookId);

    /**
     * 电子书库添加到我的电子书
     */
    @POST("book/user/insert")
    @FormUrlEncoded
    Observable<MetaBaseBean> addToMyEbook(@Field("bookId") String bookId, @Field("userId") String userId);

    /**
     * 我的电子书
     */
    @POST("book/user/list")
    Observable<MetaBaseBean<SingleDataBean<PageDataBean<EbookDetailBean.ForMyEbook, String>>>> getMyBookList(@Query("current") int pageNo, @Query("pagsize") int pageSize, @Query("userId") long userId);

    /**
     * 紧急小队的附近搜索
     */
    @POST("aid/group/model/nearby")
    @FormUrlEncoded
    Observable<MetaBaseBean<SingleDataBean<List<TeamDetailBean>>>> groupNearby(
            @Field("gpsla") String gpsla,
            @Field("gpslo") String gpslo
    );

    /**
     * 微信获取access_token
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WXAccessTokenBean> getWXOpenIdByCode(
            @Query("appid") String appId,
            @Query("secret") String secret,
            @Query("code") String code,
            @Query("grant_type") String grantType);


    /**
     * 下载APK-文件下载
     */
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);

    /**
     * 组织搜索
     */
    @POST("aid/group/model/search")
    @FormUrlEncoded
    Observable<MetaBaseBean<SingleDataBean<PageDataBean<TeamDetailBean, String>>>> groupSearch(
            @Field("teamName") String keywords,
            @Field("current") String page,
            @Field("pageSize") String size
    );

    /**
     * 查询组织成员
     */
    @POST("aid/group/model/volunteerTeam/Members")
    @FormUrlEncoded
    Observable<MetaBaseBean<SingleDataBean<List<TeamDetailBean.Member>>>> groupMembers(@Field("groupId") String groupId);

    /**
     * 补充选填项信息-用户信息
     */
    @POST("user/update/user")
    @FormUrlEncoded
    Observable<MetaBaseBean<String>> updateUserInfo(
            @Field("area") String area,
            @Field("birth") String birth,
            @Field("city") String city,
            @Field("id") String id,
            @Field("userPhone") String userPhone,
            @Field("usergender") String usergender
    );

    /**
     * 微信获取用户信息
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WXUserInfoBean> getWXUserInfo(
            @Query("openid") String openId,
            @Query("access_token") String accessToken);

    /**
     * 微信登录
     */
    @POST("user/wx/Login")
    @FormUrlEncoded
    Observable<MetaBaseBean<PriletecUser.UserInfo>> wxLogin(@FieldMap Map<String, String> params);

    /**
     * 获取用户微信绑定状态
     */
    @POST("user/wx/WXBindStatus")
    Observable<MetaBaseBean<SingleDataBean.wxStatus>> bindStatus(@Query("userId") String userId);

    /**
     * 微信登陆之前检查当前设备是否已登录过应用
     */
    @POST("user/wx/WXCheckLogin")
    Observable<MetaBaseBean<WXCheckLoginBean>> wxCheckLogin(@Query("code") String code);

    //更新昵称
    @POST("user/updateNickname")
    @FormUrlEncoded
    Observable<MetaBaseBean<String>> updateNickname(@Field("userId") String userId,@Field("userName") String userName);

    //微信登录第一次绑定手机号后跟新数据
    @POST("user/wx/WXBindPhone")
    @FormUrlEncoded
    Observable<MetaBaseBean> wxBindPhone(@Field("openId") String openId,@Field("phone") String phone);

    //    解散组织
    @POST("aid/group/model/dissolve")
    @FormUrlEncoded
    Observable<MetaBaseBean> disbandGroup(@Field("teamId") String groupId);
    //申请加入组织
    @POST("aid/group/model/joinTeam")
    @FormUrlEncoded
    Observable<MetaBaseBean> joinTeam(@Field("groupId") String groupId,@Field("userId") String userId,@Field("validationMsg") String validationMsg);

    //    组织已申请未同意的记录
    @POST("aid/group/model/applyNoAgree")
    @FormUrlEncoded
    Observable<MetaBaseBean<SingleDataBean<List<TeamDetailBean>>>> groupApplied(@Field("userId") String userId);

    //获取已申请的列表 mark
    @GET("aid/group/model/getGroupModelJoinUserNoDispose/{groupId}")
    Observable<MetaBaseBean<SingleDataBean<List<TeamDetailBean.Member>>>> getAppliedToJoinUsers(@Path("groupId") String groupId);

    //手机绑定微信
    @POST("user/wx/bindPhone")
    @FormUrlEncoded
    Observable<MetaBaseBean<String>> bindPhone(@Field("phone") String phone,
                                                            @Field("userId") String userId);

    //查询用户创建组织的状态
    @GET("aid/group/model/findByUserIdCreateGroupStatus/{userId}")
    Observable<MetaBaseBean<SingleDataBean<SingleDataBean.createTeamStatus>>> findByUserIdCreateGroupStatus(@Path("userId") String userId);

    // 获取小队详情
    @GET("aid/group/model/findByGroupIdInfo/{groupId}")
    Observable<MetaBaseBean<SingleDataBean<TeamDetailBean>>> getGroupDetail(@Path("groupId") String groupId);

    //消息中心通知列表
    @GET("notice/list")
    Observable<MetaBaseBean<SingleDataBean<PageDataBean<MessageCenterMessagesBean, String>>>> messageCenterNoticeList(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("userId") String userId
    );

    /**
     * 删除协会通知消息
     */
    @DELETE("notice/delete")
    Observable<MetaBaseBean> deleteMessage(@Query("id") String messageId);

    /**
     * 判断当前是否已经加入小队
     */
    @GET("aid/group/model/judgeUserJoinStatus/{groupId}/{userId}")
    Observable<MetaBaseBean<SingleDataBean<Integer>>> judgeUserJoinStatus(@Path("groupId") String groupId, @Path("userId") String userId);

    /**
     * 冒泡统计
     */
    @GET("user/getUserHelpResponseNum")
    Observable<MetaBaseBean<SingleDataBean<Integer>>> getUserHelpResponseNum(@Query("userId") String userId);

    /**
     * 判断组织名称是否存在
     */
    @GET("aid/group/model/findGroupNameOnly/{groupName}")
    Observable<MetaBaseBean> findGroupNameOnly(@Path("groupName") String groupName);

    /**
     * APP端推荐组织 通过用户定位信息
     */
    @POST("aid/group/model/recommend")
    @FormUrlEncoded
    Observable<MetaBaseBean<SingleDataBean<List<TeamDetailBean>>>> recommendTeam(
            @Field("areaCode") String areaCode,
            @Field("current") String current,
            @Field("pagsize") String pagsize
    );

    /**
     * APP端活跃的组织列表
     */
    @POST("aid/group/model/active")
    Observable<MetaBaseBean<SingleDataBean<PageDataBean<TeamDetailBean, String>>>> aidGroupActive(
            @Query("current") int current,
            @Query("pagsize") int pagsize,
            @Query("areaCode") int areaCode
    );

    /**
     * 急救医院列表
     */
    @POST("eme/hospital/list")
    @FormUrlEncoded
    Observable<MetaBaseBean<SingleDataBean.EmeHospitalList>> emeHospitalList(@Field("current") String current, @Field("pagsize") String pageSize, @Field("areaCode") String areaCode);

    /**
     * 急救联系人（云站接警模块）
     */
    @POST("user/updateEmeEnd")
    @FormUrlEncoded
    Observable<MetaBaseBean> updateEmeEnd(
            @Field("emeEnd") String emeEnd,
            @Field("groupId") String groupId,
            @Field("userPhone") String userPhone
    );

    /**
     * Sends a plain GET with no parameters. The reply is unwrapped in three layers: MetaBaseBean,
     * then SingleDataBean, then SingleDataBean.getRTCSig. Callers therefore reach the payload one
     * level deeper than in videoSendCall just below, whose reply has no middle SingleDataBean.
     * Changing either declared type changes how every caller unwraps the result.
     */
    @GET("videoCall/videoSigature")
    Observable<MetaBaseBean<SingleDataBean<SingleDataBean.getRTCSig>>> getVideoSig();

    @POST("videoCall/sendCall")
    Observable<MetaBaseBean<SingleDataBean.getRTCRoomId>> videoSendCall(@Body SendVideoCallBean sendVideoCallBean);

    //通过用户userId获取志愿者资质信息
    @GET("volunteerCertification/queryByUserId")
    Observable<MetaBaseBean<SingleDataBean<ApplyVolunteerStatusBean>>> getVolCertificationById(@Query("userId") String userId);

    //志愿者验证
    @POST("volunteerCertification/add")
    Observable<MetaBaseBean> applyVolunteer(@Body ApplyVolunteerVerifyRequestBean requestBean);

    /**
     * 用户呼救人数
     **/
    @POST("user/call/help")
    @FormUrlEncoded
    Observable<MetaBaseBean<SingleDataBean<List<CallHelpBean.DataBean>>>> userCallHelp(
            @Field("areaCode") String areaCode,
            @Field("localGpsla") String localGpsla,
            @Field("localGpslo") String localGpslo,
            @Field("userPhone") String userPhone,
            @Field("address") String address);

    @GET("emeMobileVersion/queryDisclaimer")
    Observable<MetaBaseBean<SingleDataBean<DisclaimerBean>>> queryDisclaimer(@Query("appName") String appName, @Query("version") String version);

    //一键同意组织成员的加入
    @POST("aid/group/model/oneKeyAllow")
    @FormUrlEncoded
    Observable<MetaBaseBean> oneKeyAllow(
            @Field("ids") List<String> idList,
            @Field("type") String type
    );

    /**
     * 允许加入或拒绝加入组织
     */
    @POST("aid/group/model/allow")
    @FormUrlEncoded
    Observable<MetaBaseBean> allowJoinGroup(@FieldMap Map<String, String> params);

    /**
     * 云站接警模块移除组织成员
     */
    @POST("aid/group/model/removeSingerUsersFromGroup")
    @FormUrlEncoded
    Observable<MetaBaseBean> removeSingleUsersFromGroup(@Field("groupId") String groupId, @Field("userId") String userId, @Field("type") String type);

    //已读某条消息
    @GET("notice/updateReadingStatus/{Id}")
    Observable<MetaBaseBean> updateReadingStatus(@Path("Id") String messageId);

    //更新事件接受状态
    @POST("user/incident/status")
    Observable<MetaBaseBean<SingleDataBean.incidentStatus>> acceptIncident(@QueryMap Map<String, String> params);

    /**
     * 创建协会
     */
    @POST("aid/group/model/create")
    @FormUrlEncoded
    Observable<MetaBaseBean> createGroup(@FieldMap Map<String, String> params);

    /**
     * 增加投诉信息
     */
    @FormUrlEncoded()
    @POST("team/complain/insert")
    Observable<MetaBaseBean> commitComplaint(
            @Field("aidGroupId") String aidGroupId,
            @Field("content") String content,
            @Field("title") String title,
            @Field("userId") String userId,
            @Field("imageUrl") String imageUrl
    );

    /**
     * 投诉理由
     */
    @POST("team/complain/reason")
    Observable<MetaBaseBean<SingleDataBean<PageDataBean<TeamComplaintReasonBean, String>>>> teamComplaintReason(
            @Query("current") int pageNo,
            @Query("pagsize") int pageSize
    );

}
