/*
 * Settings screen that turns taps into navigation, presenter calls or the WeChat binding flow.
 * Volunteer status and update checks go to the presenter, and logout asks for confirmation first.
 * Binding WeChat is asynchronous in two steps: the WeChat SDK is asked to authorize, and the
 * result comes back as a WeiXin event over EventBus. onWXAuthReceived then exchanges the code with
 * the server and starts the binding screen with the phone, openid and sessionKey. The activity
 * stays registered with EventBus for its whole life so that event can reach it.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseActivity;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.WXCheckLoginBean;
import com.priletec.cloudgroup.emecloud.mvp.net.MVPSimpleObserver;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.account.BindPhoneStepOneActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.account.BindWeChatStepOneActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.health_doc.PersonalHealthInfoActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.message_center.MessageCenterActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.message_center.SettingsCenterPresenter;
import com.priletec.cloudgroup.emecloud.view.activity.setting.AboutusActivity;
import com.priletec.cloudgroup.emecloud.weixin.bean.WeiXin;
import com.priletec.cloudgroup.emecloud.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设置中心: 账号绑定、健康档案、消息中心、志愿者认证、检查更新、关于我们、退出登录
 */
public class SettingsCenterActivity extends MVPBaseActivity<SettingsCenterPresenter> implements SettingsCenterContract.View, View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings_center;
    }

    @Override
    protected SettingsCenterPresenter createPresenter() {
        // checkUpdate() builds the update dialog on this activity
        SettingsCenterPresenter presenter = new SettingsCenterPresenter(this, this);
        presenter.setActivity(this);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and paired with unregister in onDestroy. Without the
        // pair, a finished activity would stay registered, be held by the bus and keep receiving
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void init() {
        // Every id in this array gets this activity as listener, so onClick needs a matching case
        // for any id added.
        for (int id : new int[]{R.id.tv_volunteer, R.id.tv_check_update, R.id.tv_about_us, R.id.tv_logout,
                R.id.tv_bind_phone, R.id.tv_bind_wechat, R.id.tv_health_doc, R.id.tv_message_center}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_volunteer:
                mPresenter.checkVerificationStatus();
                break;
            case R.id.tv_check_update:
                mPresenter.checkUpdate();
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(this, AboutusActivity.class));
                break;
            case R.id.tv_logout:
                // Only the positive button logs out. The negative one just closes the dialog.
                showConfirmMessageDialog("确定退出登录?", (dialog, index) -> {
                    dialog.dismiss();
                    App.logout(this);
                }, (dialog, index) -> dialog.dismiss());
                break;
            case R.id.tv_bind_phone:
                startActivity(new Intent(this, BindPhoneStepOneActivity.class));
                break;
            case R.id.tv_bind_wechat:
                // 先经微信授权, 授权结果见 onWXAuthReceived
                if (!WXEntryActivity.isWeixinAvilible(this)) {
                    toast("未检测到微信");
                    break;
                }
                WXEntryActivity.loginWeixin(App.getInstances().getWxAPI());
                break;
            case R.id.tv_health_doc:
                startActivity(new Intent(this, PersonalHealthInfoActivity.class));
                break;
            case R.id.tv_message_center:
                startActivity(new Intent(this, MessageCenterActivity.class));
                break;
        }
    }

    /**
     * 微信授权成功后取得 openid 与 sessionKey, 再把微信绑定到当前手机号
     */
    @Subscribe
    public void onWXAuthReceived(WeiXin weiXin) {
        // Ignores events whose type is not 1 and results that are not ERR_OK, so a cancelled or
        // failed authorization ends silently, before any loading dialog appears.
        if (weiXin.getType() != 1 || weiXin.getErrCode() != BaseResp.ErrCode.ERR_OK) return;
        showLoading("");
        // The authorization code is exchanged for the openid and session key, and the request
        // stops with this activity's lifecycle.
        RetrofitFactory.getInstance().API().wxCheckLogin(weiXin.getCode())
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new MVPSimpleObserver<MetaBaseBean<WXCheckLoginBean>>(this, "获取微信信息失败") {
                    @Override
                    public void safeOnNext(MetaBaseBean<WXCheckLoginBean> bean) {
                        // Hidden here as well as in onComplete and onError, so the dialog closes
                        // as soon as a response arrives. A throw after this point becomes the
                        // errorMsg toast.
                        hideLoading();
                        if (bean.meta.code != 200) {
                            toast(bean.meta.msg);
                            return;
                        }
                        // The phone comes from the logged-in user, so WeChat is bound to the
                        // account's existing number.
                        startActivity(new Intent(SettingsCenterActivity.this, BindWeChatStepOneActivity.class)
                                .putExtra("phone", App.getUserPhone())
                                .putExtra("openid", bean.data.getOpenId())
                                .putExtra("sessionKey", bean.data.getSessionKey()));
                    }
                });
    }
}
