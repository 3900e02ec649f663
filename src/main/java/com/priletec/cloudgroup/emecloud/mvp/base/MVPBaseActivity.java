/*
 * Activity base that owns one presenter and drives it through the Android lifecycle. The presenter
 * comes from createPresenter() in onCreate, gets create() after super.onCreate and start() on
 * every onStart, and is cleared on destroy, on save-state and optionally on stop. Whenever the
 * presenter has been dropped, onStart builds it again and calls create() before start(). The class
 * also implements the IBaseView toast, navigation, finish and start-intent calls on top of the
 * base activity.
 */
package com.priletec.cloudgroup.emecloud.mvp.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.hyphenate.easeui.app.base.BaseActivity;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.priletec.cloudgroup.emecloud.utils.Utils;

public abstract class MVPBaseActivity<T extends BasePresenter> extends BaseActivity implements IBaseView {

    protected T mPresenter;
    private boolean clearPresenterWhenStop = false;//当Activity处于Stop时是否清除Presenter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A presenter already assigned before onCreate is kept, not replaced. It is built before
        // super.onCreate, which runs init(), so subclasses can use it there.
        if (mPresenter==null) {
            mPresenter = createPresenter();
        }
        super.onCreate(savedInstanceState);
        mPresenter.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the presenter if onStop or save-state cleared it, so start() always has one.
        if (mPresenter == null) {
            mPresenter = createPresenter();
            mPresenter.create();
        }
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // When this flag is enabled, every stop discards the presenter and the next onStart builds
        // a fresh one, so presenter state does not survive going to the background.
        if (clearPresenterWhenStop) {
            mPresenter.clearPresenter();
            mPresenter = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 可能已在onStop或onSaveInstanceState中清除
        if (mPresenter != null) {
            mPresenter.clearPresenter();
            mPresenter = null;
        }
    }

    /**
     * Only the PersistableBundle overload is overridden here. It drops the presenter after the
     * state is saved, and onStart later rebuilds it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (mPresenter != null) {
            mPresenter.clearPresenter();
            mPresenter = null;
        }
    }

    protected abstract T createPresenter();


    public void setClearPresenterWhenStop(boolean clearPresenterWhenStop) {
        this.clearPresenterWhenStop = clearPresenterWhenStop;
    }


    @Override
    public void toast(String message) {
        Utils.toastShort(this, message);
    }

    /**
     * Sets the target class on the caller's own Intent, so any extras already on it go along, and
     * the passed Intent is changed.
     */
    @Override
    public void startActivity(Intent intent, Class clazz) {
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    @Override
    public LifecycleTransformer getLifecycleBinder() {
        // Returns the RxLifecycle transformer from the base activity, which ties bound streams to
        // this activity's lifecycle.
        return this.bindToLifecycle();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public Intent getStartIntent() {
        return this.getIntent();
    }
}
