/*
 * Lets the user change their nickname and reports the outcome to the screen that opened it. The
 * current name arrives in the "nickname" intent extra. A tap on the title bar's right button
 * checks the edited text, then either closes without a request or sends the new name to the
 * server. On a 200 reply it updates the cached user and returns RESULT_OK with the new name in the
 * same extra.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user;

import android.widget.EditText;

import com.hyphenate.easeui.app.base.BaseActivity;
import com.hyphenate.easeui.app.view.TitleView;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;

import utils.StringUtils;

public class EditNicknameActivity extends BaseActivity {

    private String         nickname;
    private EditText       etNickname;
    private TitleView      ttvTitle;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    protected void init() {
        // If the extra is absent this is null, so equals below is false and any non-empty entry is
        // sent to the server.
        nickname = getIntent().getStringExtra("nickname");
        etNickname = findViewById(R.id.et_nickname);
        ttvTitle = findViewById(R.id.ttv_title);
        ttvTitle.setOnRightClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void onClick() {
                String newNickname = etNickname.getText().toString();
                if (StringUtils.isEmpty(newNickname)) {
                    shortToast("请输入昵称");
                } else {
                    // An unchanged name skips the request and returns RESULT_CANCELED, so callers
                    // that check for RESULT_OK keep their current text.
                    if (newNickname.equals(nickname)) {
                        setResult(RESULT_CANCELED);
                        finish();
                    } else {
                        editNickname(newNickname);
                    }
                }
            }
        });


    }
    private void editNickname(final String newNickname) {
        // The loading indicator is hidden in onError or onComplete; onNext never hides it.
        showLoading("");
        RetrofitFactory
                .getInstance()
                .API()
                .updateNickname("" + App.getPriletecUser().getUser().getId(), newNickname)
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean<String>>() {
            @Override
            public void onNext(MetaBaseBean<String> bean) {
                try {
                    // Any code other than 200 shows the server's message and keeps the screen
                    // open, so the user can edit and retry.
                    if (bean.meta.code == 200) {
                        App.getPriletecUser().getUser().setUserName(newNickname);
                        // The launching intent is reused as the result, and its "nickname" extra
                        // is overwritten with the new value.
                        setResult(RESULT_OK, getIntent().putExtra("nickname", newNickname));
                        finish();

                    } else {
                        shortToast(bean.meta.msg);
                    }

                } catch (Exception e) {
                    // Catches failures while reading the reply, for example a reply whose meta is
                    // null, so the screen stays open with a generic message.
                    shortToast("修改昵称失败: ");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                shortToast("修改昵称失败: ");
                // Under RxJava's contract onComplete does not run after onError, so the indicator
                // has to be hidden here as well.
                hideLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoading();
            }
        });

    }

}
