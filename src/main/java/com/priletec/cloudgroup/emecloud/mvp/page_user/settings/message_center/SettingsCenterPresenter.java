/*
 * Drives the settings screen's two server interactions: checking for a newer app build, and
 * routing the user by volunteer certification status. checkUpdate gives an UpdateAppManager the
 * update URL. Its parseJson turns the reply into an UpdateAppBean, and the flow ends in either the
 * library's update dialog or a toast. checkVerificationStatus fetches the current user's
 * certification through SettingsCenterModel. It then picks the detail, rules or verify activity by
 * the reply's meta code and copies the reply's values into Intent extras. Both flows report
 * through the attached view and the activity held by the base presenter, which destroy clears.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.message_center;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.utils.AppUpdateUtils;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.http.OkGoUpdateHttpUtil;
import com.priletec.cloudgroup.emecloud.http.utils.CProgressDialogUtils;
import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.bean.ApplyVolunteerStatusBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.SettingsCenterContract;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.SettingsCenterModel;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.apply_volunteer.ApplyVolunteerDetailActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.apply_volunteer.ApplyVolunteerRulesActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.apply_volunteer.ApplyVolunteerVerifyActivty;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Conts;

public class SettingsCenterPresenter extends BasePresenter<SettingsCenterContract.View> implements SettingsCenterContract.Presenter {
    /**
     * Endpoint that checkUpdate queries, read from Conts once when the presenter is built.
     */
    private String mUpdateUrl1 = Conts.UpdateUrl;
    /**
     * Source of the certification request; one instance lives as long as this presenter.
     */
    private final SettingsCenterModel model = new SettingsCenterModel();

    public SettingsCenterPresenter(Context context, SettingsCenterContract.View view) {
        super(context, view);
    }

    @Override
    public void create() {
    }

    @Override
    public void start() {

    }

    /**
     * Needs an attached activity, because getActivity() feeds both the update manager and the
     * progress dialog shown around the request.
     */
    @Override
    public void checkUpdate() {
        App.getGlobalContext();
        Map<String, String> params = new HashMap<>();
        // Logs the installed version name; nothing below reads it.
        Log.e("当前版本号", AppUpdateUtils.getVersionName(getContext()) + "");
        // The request is a GET (setPost(false)) to mUpdateUrl1, and the dialog stays on screen
        // while the APK downloads because hideDialogOnDownloading is false.
        new UpdateAppManager
                .Builder()
                //必须设置，当前Activity
                .setActivity(getActivity())
                //必须设置，更新地址
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl(mUpdateUrl1)
                .setPost(false)
                .hideDialogOnDownloading(false)

                //以下设置，都是可选
                //设置提示的title的图片
                .setTopPic(R.mipmap.top_8)
                //设置对话框主题颜色

                .setThemeColor(0xffffac5d)


                .setAppKey("100001")

                .setHttpManager(new OkGoUpdateHttpUtil())//必须设置，实现httpManager接口的对象
                .build()

                .checkNewApp(new UpdateCallback() {

                    /**
                     * 功能：解析后台返回的json数据
                     * 主要用于：据需求，解析json,获取新版本的相关信息，并封装到UpdateAppBean中
                     * @param json  后台返回的json串
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {

                        // Created before parsing, so malformed JSON still yields a bean, only with
                        // none of the setters below applied.
                        UpdateAppBean updateAppBean = new UpdateAppBean();

                        try {
                            JSONObject jsonObject = new JSONObject(json);

                            // optString returns an empty string for a missing key, so absent
                            // fields become empty rather than null.
                            String update = jsonObject.optString("update");
                            String newVersion = jsonObject.optString("new_version");
                            String apkFileUrl = jsonObject.optString("apk_file_url");
                            String updateLog = jsonObject.optString("update_log");
                            // Each backslash in the log becomes a CRLF break, so a value like a\b
                            // shows as two lines in the dialog.
                            updateLog = updateLog.replace("\\", "\r\n");
                            String targetSize = jsonObject.optString("target_size");

                            // setConstraint(false) marks the update as not forced, whatever the
                            // server sends.
                            updateAppBean.setUpdate(update)
                                    .setNewVersion(newVersion)
                                    .setApkFileUrl(apkFileUrl)
                                    .setUpdateLog(updateLog)
                                    .setTargetSize(targetSize)
                                    .setConstraint(false);

                        } catch (JSONException e) {
                            // Only the JSONObject constructor can throw here, so on bad JSON the
                            // bean returned carries none of the parsed values.
                            e.printStackTrace();
                        }

                        return updateAppBean;
                    }

                    /**
                     * 请求执行成功后，如果解析后台json数据需要新版本，则会回调该方法
                     */
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Shows the library's update dialog for the bean built in parseJson.
                        updateAppManager.showDialogFragment();
                    }

                    @Override
                    public void onBefore() {
                        // Paired with onAfter, which cancels this progress dialog on the same
                        // activity once the request ends.
                        CProgressDialogUtils.showProgressDialog(getActivity());
                    }

                    @Override
                    public void onAfter() {
                        CProgressDialogUtils.cancelProgressDialog(getActivity());
                    }

                    @Override
                    public void noNewApp() {
                        // The only effect when the server reports no newer version is this toast.
                        getAttachedView().toast("没有新版本");

                    }
                });
    }

    @Override
    public void checkVerificationStatus() {
        // Hidden again in onError or onComplete, whichever ends the stream; onNext leaves the
        // indicator up.
        getAttachedView().showLoading("");
        // The user id is sent as a string, and normalTrans ties the request to the view's
        // lifecycle binder.
        model.getVolCertificationById(App.getCurrentUserId() + "")
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean<ApplyVolunteerStatusBean>>>() {

                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean<ApplyVolunteerStatusBean>> bean) {
                        try {
                            // Meta code 200 opens the volunteer detail, 201 opens the rules page,
                            // and 203 opens the stored identity data; any other code shows the
                            // server's msg.
                            switch (bean.meta.code) {
                                case 200:
                                    showVolunteerDetail(bean);
                                    break;
                                case 201:
                                    startVerification();
                                    break;
                                case 203:
                                    showVerificationInfo(bean);
                                    break;
                                default:
                                    getAttachedView().toast(bean.meta.msg);
                                    break;
                            }

                        } catch (Exception e) {
                            // Also catches a reply whose meta or data is null, since the helpers
                            // dereference bean.data.data without checks.
                            getAttachedView().toast("获取志愿者认证状态失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getAttachedView().toast("获取志愿者认证状态失败");
                        // Hiding here is needed as well, because an error ends the stream without
                        // onComplete.
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getAttachedView().hideLoading();
                    }
                });
    }

    /**
     * Reached for code 200; copies name, start date, day count and response count into extras
     * under fixed keys.
     */
    private void showVolunteerDetail(MetaBaseBean<SingleDataBean<ApplyVolunteerStatusBean>> bean) {
        Intent intent = new Intent();
        ApplyVolunteerStatusBean data = bean.data.data;
        intent.putExtra("name", data.getUserName());
        intent.putExtra("createTime", data.getStartDate());
        intent.putExtra("daysCount", data.getDay());
        intent.putExtra("rescueResponseCount", data.getResponse());
        getAttachedView().startActivity(intent, ApplyVolunteerDetailActivity.class);
    }

    /**
     * Reached for code 201; opens the rules page with no extras.
     */
    private void startVerification() {
        getAttachedView().startActivity(new Intent(), ApplyVolunteerRulesActivity.class);
    }

    /**
     * Reached for code 203; passes the card image URLs, card number, name, validity and creation
     * time, plus a fixed type of 1.
     */
    private void showVerificationInfo(MetaBaseBean<SingleDataBean<ApplyVolunteerStatusBean>> bean) {
        Intent intent = new Intent();
        ApplyVolunteerStatusBean data = bean.data.data;
        intent.putExtra("front", data.getCardPositiveUrl());
        intent.putExtra("back", data.getCardReverseUrl());
        intent.putExtra("cardNum", data.getIdentityCard());
        intent.putExtra("name", data.getIdentityName());
        intent.putExtra("effectiveDate", data.getEffectiveTime1());
        intent.putExtra("createTime", data.getCreateTime());
        intent.putExtra("type", 1);
        getAttachedView().startActivity(intent, ApplyVolunteerVerifyActivty.class);
    }

    @Override
    public void destroy() {
        // Clears the activity kept by the base presenter; checkUpdate depends on it, so it cannot
        // run usefully after this.
        setActivity(null);
    }
}
