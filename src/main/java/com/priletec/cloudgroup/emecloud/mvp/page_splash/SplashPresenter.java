/*
 * Runs the splash screen: it reads the stored account and first-entry flag from a SplashModel,
 * registers a push alias for a stored username, installs a custom push notification layout, then
 * plays the splash animation and, when it ends, opens the guide or login screen and finishes the
 * view. isFirstEnter is forced true whenever the stored credentials are incomplete or the chat
 * client's current user differs from the stored name, so only a matching signed-in user reaches
 * login with the "toMain" extra. init must run before the animation ends because the listener
 * reads the username, isFirstEnter and toMain fields that init sets.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_splash;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.Animation;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.app.utils.L;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.page_login.LoginNewActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Set;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {

    SplashContract.Model model;
    private String username;
    private String password;
    private boolean isFirstEnter;
    private boolean toMain ;

    public SplashPresenter(Context context, SplashContract.View attachedView) {
        super(context, attachedView);
    }

    @Override
    public void start() {
        init();
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void init() {
        model = new SplashModel(getContext());
        // Defaults to true when the launching intent carries no "toMain" extra; the value is
        // forwarded to the login screen only on the non-first-entry branch.
        toMain = getAttachedView().getStartIntent().getBooleanExtra("toMain",true);

        setStyleCustom();

        //判断是否第一次进入app
        isFirstEnter = model.isFristEnter();

        //获取本地保存账号密码,用于自动登录
        username = model.getUserName();
        password = model.getPassword();

        // Alias registration is attempted only for a non-empty stored name; setCurrentAlias also
        // skips when the model already holds an alias.
        if (!TextUtils.isEmpty(username)) setCurrentAlias(username);

        //未登陆 或 用户名不相同
        if (TextUtils.isEmpty(username)||TextUtils.isEmpty(password)||
                EMClient.getInstance().getCurrentUser()==null||
                !EMClient.getInstance().getCurrentUser().equals(username)) {
            // Overrides the model's flag: for example, stored user "a" while the chat client is
            // signed in as "b" or as nobody counts as a first entry, so the routing below never
            // adds toMain.
            isFirstEnter = true;
        }

        getAttachedView().startSplashAnimation(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //第一次进入且无账号--进入引导页面 ; 有账号但未登陆--进入登陆 ; 其余情况进入登陆页并带上toMain
                Intent intent = new Intent();
                // First entry with no stored name goes to the guide; first entry with a name goes
                // to plain login; any other case goes to login with toMain attached.
                if (isFirstEnter){
                    if (TextUtils.isEmpty(username)) {
                        getAttachedView().startActivity(intent, GuideActivity.class);
                    }else{
                        getAttachedView().startActivity(intent, LoginNewActivity.class);
                    }
                }else{
                    intent.putExtra("toMain",toMain);
                    getAttachedView().startActivity(intent, LoginNewActivity.class);
                }
                // The splash view is finished after the next screen starts, so Back does not
                // return to it.
                getAttachedView().finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    @Override
    public void setCurrentAlias(final String username) {

        //添加别名
        if (TextUtils.isEmpty(model.getAlias())&&getContext()!=null){
            // On a non-zero result code the callback calls setCurrentAlias again, which re-checks
            // the stored alias before registering anything.
            JPushInterface.setAliasAndTags(getContext(), username, null, new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    L.d("Jpush","设置别名返回 Code="+code);
                    if (code != 0)
                        setCurrentAlias(username);
                }
            });
            //添加到小米别名
            MiPushClient.setAlias(getContext(), username, null);
            // Saving the alias here makes later calls skip registration for as long as the model
            // returns a non-empty alias.
            model.setAlias(username);
        }
    }

    @Override
    public void setStyleCustom(){
        CustomPushNotificationBuilder builder = new
                CustomPushNotificationBuilder(getContext(),
                R.layout.customer_notitfication_layout,
                R.id.icon, R.id.title, R.id.text);
        builder.layoutIconDrawable = R.mipmap.ic_launcher;
        builder.developerArg0 = "developerArg2";
        // Registers the custom layout, with its icon, title and text view ids, under builder id 2;
        // a notification must name that id to use this layout.
        JPushInterface.setPushNotificationBuilder(2, builder);
    }
}
