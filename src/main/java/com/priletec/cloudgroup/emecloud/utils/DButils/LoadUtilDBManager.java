/*
 * Downloads lists from the server and stores each one by replacing the matching local table
 * through MyDBManager. Each public method sends one request: ViseHttp GETs for most tables, and a
 * Retrofit call for volunteer locations. Each then parses the JSON body with fastjson into a list
 * of the matching pojo and hands that list to a MyDBManager save method, which deletes the table's
 * rows before inserting the new ones. The calls are fire-and-forget: results arrive later in
 * callbacks, no state is shared between the methods, and failures are only logged, except location
 * parse errors, which show a toast.
 */
package com.priletec.cloudgroup.emecloud.utils.DButils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.model.pojo.Districts;
import com.priletec.cloudgroup.emecloud.model.pojo.Emeknow;
import com.priletec.cloudgroup.emecloud.model.pojo.Emercontact;
import com.priletec.cloudgroup.emecloud.model.pojo.Healthrecord;
import com.priletec.cloudgroup.emecloud.model.pojo.Location;
import com.priletec.cloudgroup.emecloud.model.pojo.Topics;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import utils.Conts;

public class LoadUtilDBManager {
    /**
    *@discription 请求地区信息储存数据库
    */
    public static void districtsLoad(){
        // The URL comes from Conts.infoallEntity with the table key "districts"; the reply is
        // handled asynchronously in the callback below.
        ViseHttp.GET(Conts.infoallEntity("districts"))
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String districtsListInfo) {
                        Log.i("字符串emeknowArticleList",districtsListInfo);
                        // parseArray expects the whole body to be a JSON array of district
                        // objects; if parsing throws, the save below is never reached and the
                        // stored districts stay as they were.
                        List<Districts> districtsInfo = JSON.parseArray(districtsListInfo,Districts.class);
                        // The save clears the districts table first, so afterwards it holds
                        // exactly the rows of this reply.
                        MyDBManager.dBsavedistricts(districtsInfo);
                        Log.i("字符串长度",""+districtsInfo.size());

                    }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Only logged, and nothing was deleted, so the table keeps its previous
                        // rows.
                        Log.e("服务器异常错误",""+errMsg);
                    }
                });
    }
    /**
    *@discription 请求个人健康信息储存数据库
    */
    public static void loadUserHeal(){
        // Same flow as districtsLoad, but against the "healthrecord" key; the parsed list replaces
        // every stored health record.
        ViseHttp.GET(Conts.infoallEntity("healthrecord"))
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String userHealthInfo) {
                        Log.i("字符串emeknowArticleList",userHealthInfo);
                        List<Healthrecord> healthInfo = JSON.parseArray(userHealthInfo,Healthrecord.class);
                        MyDBManager.dBsaveHealthrecord(healthInfo);
                        Log.i("字符串长度",""+healthInfo.size());
                    }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.e("服务器异常错误",""+errMsg);
                    }
                });
    }
    /**
    *@discription 请求话题信息储存数据库
    */
    public static void topicLoad(){
        // Topics and emeknow use Conts.infoallNewsEntity rather than infoallEntity to build their
        // URL.
        ViseHttp.GET(Conts.infoallNewsEntity("topics"))
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String topicListInfo) {
                        Log.i("字符串emeknowArticleList",topicListInfo);
                        List<Topics> topicsInfo = JSON.parseArray(topicListInfo,Topics.class);
                        // The table is replaced wholesale by the parsed list; an empty array
                        // leaves no topics stored.
                        MyDBManager.dBsaveTopicsList(topicsInfo);
                        Log.i("字符串长度",""+topicsInfo.size());

                    }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.e("服务器异常错误",""+errMsg);
                    }
                });
    }
    /**
    *@discription 请求应急全知信息储存数据库
    */
    public static void emeknowLoad(){
        ViseHttp.GET(Conts.infoallNewsEntity("emeknow"))
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String emeknowArticleList) {
                        Log.i("字符串emeknowArticleList",emeknowArticleList);
                        List<Emeknow> emeknowlist = JSON.parseArray(emeknowArticleList,Emeknow.class);
                        // The same delete-then-insert happens here, so the articles stored are
                        // only those in this reply.
                        MyDBManager.dBsaveemeknowArticle(emeknowlist);
                        Log.i("字符串长度",""+emeknowlist.size());

                    }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.e("服务器异常错误",""+errMsg);
                    }
                });
    }
    /**
    *@discription 请求志愿者坐标信息储存数据库
    */
    public static void locationLoad(LifecycleTransformer transformer) {
        // The caller's LifecycleTransformer goes to RetrofitFactory.normalTrans, which composes
        // the stream before subscribing; the reply arrives as a raw ResponseBody.
        RetrofitFactory.getInstance().API()
                .showlocatfive()
                .compose(RetrofitFactory.normalTrans(transformer))
                .subscribe(new Observer<ResponseBody>() {
                               @Override
                               public void onNext(ResponseBody body) {
                                   List<Location> locationInfo = null;
                                   try {
                                       // string() reads the whole body; a read error raises
                                       // IOException, which the catch below handles along with
                                       // parse errors.
                                       String locationListInfo = body.string();
                                       Log.i("字符串emeknowArticleList", locationListInfo);
                                       locationInfo = JSON.parseArray(locationListInfo, Location.class);
                                       // Reached only after parsing succeeds; on IOException or
                                       // JSONException the save is skipped, so the stored
                                       // locations are left unchanged.
                                       MyDBManager.dBsavelocation(locationInfo);
                                       Log.i("字符串长度", "" + locationInfo.size());
                                   } catch (IOException | JSONException e) {
                                       // The failure is shown to the user rather than only logged,
                                       // unlike the other loaders.
                                       App.toast("已认证志愿者位置,返回数据格式异常");
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Network or stream errors end here and are only logged; the
                                   // location table is not touched.
                                   Log.e("服务器异常错误", "" + e.getMessage());
                               }

                               @Override
                               public void onComplete() {

                               }

                               // The Disposable is not kept, so this method cannot cancel the
                               // request itself.
                               @Override
                               public void onSubscribe(Disposable d) {

                               }
                           }
                );
    }
    /**
    *@discription 请求地区信息储存数据库
    */
    public static void districtsListLoad(){
        // This sends the same request and writes the same table as districtsLoad. Whichever
        // finishes last decides the stored districts.
        ViseHttp.GET(Conts.infoallEntity("districts"))
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String districtsListInfo) {
                        Log.i("字符串emeknowArticleList",districtsListInfo);
                        List<Districts> districtsInfo = JSON.parseArray(districtsListInfo,Districts.class);
                        MyDBManager.dBsavedistricts(districtsInfo);
                        Log.i("字符串长度",""+districtsInfo.size());
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.e("服务器异常错误",""+errMsg);
                    }
                });
    }
    /**
    *@discription 请求紧急联系人列表储存
    */
    public static void emeContactListLoad(Long userId){
        // userId is captured by the callback below, which rebuilds the same URL for its second log
        // line.
        ViseHttp.GET(Conts.infoallEmeCon(userId))
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String emeContactListInfo) {
                        Log.i("字符串急救联系人服务端信息",emeContactListInfo);
                        Log.i("字符串急救联系人服务端信息",Conts.infoallEmeCon(userId));
                        // The parsed list replaces every stored emergency contact, not only the
                        // contacts of this userId. The list is the answer's data.emecontactList, as
                        // UserEmeContact reads it; with none the answer holds no data.
                        JSONObject data = JSON.parseObject(emeContactListInfo).getJSONObject("data");
                        // For a reply such as {"data":{"emecontactList":[c1,c2]}}, two contacts
                        // are parsed. With no data, the empty list still goes to dBsaveEmecon,
                        // which deletes every stored contact and inserts nothing.
                        List<Emercontact> emercontactList = data == null ? new ArrayList<Emercontact>() : JSON.parseArray(data.getString("emecontactList"),Emercontact.class);
                        MyDBManager.dBsaveEmecon(emercontactList);
                        Log.i("字符串长度",""+emercontactList.size());

                    }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Only logged, and the stored contacts are kept.
                        Log.e("服务器异常错误",""+errMsg);
                    }
                });
    }
}
