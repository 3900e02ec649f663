/*
 * Calls a screen offers its presenter: a loading indicator, toasts, navigation by target class, an
 * Rx lifecycle binder, finishing, and the Intent that launched it.
 */
package com.priletec.cloudgroup.emecloud.mvp.base;

import android.content.Intent;

import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IBaseView {

    public void showLoading(String title);

    public void hideLoading();
    public void toast(String message);


    public void startActivity(Intent intent, Class clazz);

    /**
     * 将RxJava的Observer绑定到界面的生命周期上
     *
     */
    public LifecycleTransformer getLifecycleBinder();

    public void finish();

    Intent getStartIntent();
}
