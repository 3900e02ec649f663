/*
 * Shows the volunteer rules fetched from the server and leads on to the verification screen. init
 * binds the views with ButterKnife, attaches the verify button's listener, and then starts the
 * request. A successful response fills the rules body as HTML and fills the title when one is
 * present.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.apply_volunteer;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.easeui.app.base.BaseActivity;
import com.vector.update_app.utils.AppUpdateUtils;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.bean.DisclaimerBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;

import utils.StringUtils;

public class ApplyVolunteerRulesActivity extends BaseActivity {
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.tv_rules)
    TextView tvRules;
    @BindView(R.id.tv_rules_title)
    TextView tvRulesTitle;

    @Override
    protected void init() {
        ButterKnife.bind(this);
        registerListener();
        initData();
    }

    private void initData() {
        // Queries the disclaimer using this app's version-control name and its current version
        // name. This activity's bindToLifecycle transformer is passed into normalTrans along with
        // the request.
        RetrofitFactory.getInstance().API()
                .queryDisclaimer(getString(R.string.app_name_for_version_control),
                        AppUpdateUtils.getVersionName(this))
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean<DisclaimerBean>>>() {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean<DisclaimerBean>> response) {
                        // Any exception while reading the nested response, for example missing
                        // data or content, falls into the catch. It then shows the same failure
                        // toast as a network error.
                        try {
                            if (response.meta.code == 200) {
                                // From API 24 the flag form is used. FROM_HTML_MODE_LEGACY renders
                                // the same way as the one-argument call used below for older
                                // versions.
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){  // >= 7.0
                                    tvRules.setText(Html.fromHtml(response.data.data.getContent(),Html.FROM_HTML_MODE_LEGACY));
                                }else{    // < 7.0
                                    tvRules.setText(Html.fromHtml(response.data.data.getContent()));
                                }
                                String title = response.data.data.getTitle();
                                // An empty title leaves the title text already on screen
                                // unchanged.
                                if (!StringUtils.isEmpty(title)){
                                    tvRulesTitle.setText(response.data.data.getTitle());
                                }

                            } else {
                                // A code other than 200 shows the server's message instead of
                                // loading the rules.
                                shortToast(response.meta.msg);
                            }
                        }catch (Exception e){
                            shortToast("获取志愿者条例失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        shortToast("获取志愿者条例失败");
                    }
                });
    }

    private void registerListener() {
        // Opens the verification screen with no extras attached.
        tvVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ApplyVolunteerRulesActivity.this, ApplyVolunteerVerifyActivty.class));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_volunteear_rules;
    }
}
