/*
 * Fragment counterpart of MVPBaseActivity. A presenter is built and created in every onViewCreated
 * and started in onStart, where it is rebuilt if missing. It is optionally cleared on stop and
 * destroyed in onDestroy. Unlike the activity, this class also supplies the loading dialog, and it
 * routes finish() and getStartIntent() through the host activity.
 */
package com.priletec.cloudgroup.emecloud.mvp.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.hyphenate.easeui.app.base.BaseFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.priletec.cloudgroup.emecloud.utils.Utils;

/**
 * Fragment 基类
 */
public abstract class MVPBaseFragment<T extends BasePresenter> extends BaseFragment implements IBaseView {

    protected T mPresenter;
    protected QMUITipDialog tipDialog;
    private boolean clearPresenterWhenStop = false;//当Fragment处于Stop时是否清除Presenter

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This always replaces any existing presenter, destroying the one already held.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        mPresenter = createPresenter();
        mPresenter.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter == null) {
            mPresenter = createPresenter();
            mPresenter.create();
        }
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // With the flag on, the presenter is cleared and dropped here, and onStart creates a new
        // one.
        if (mPresenter != null && clearPresenterWhenStop) {
            mPresenter.clearPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void onDestroy() {
        // Calls destroy() directly rather than clearPresenter(), so the presenter's context and
        // view fields are still set while destroy() runs.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }

    /**
     * 在该抽象方法中返回创建的Presenter
     *
     * @return 创建好的Pressenter
     */
    protected abstract T createPresenter();

    public void setClearPresenterWhenStop(boolean clearPresenterWhenStop) {
        this.clearPresenterWhenStop = clearPresenterWhenStop;
    }


    @Override
    public void toast(String message) {
        Utils.toastShort(getContext(), message);
    }

    @Override
    public void startActivity(Intent intent, Class clazz) {
        // Uses the host activity as the source context for the Intent.
        intent.setClass(this.getActivity(), clazz);
        startActivity(intent);
    }

    @Override
    public LifecycleTransformer getLifecycleBinder() {
        return this.bindToLifecycle();
    }

    @Override
    public void finish() {
        // Needs the fragment to be attached, since getActivity() returns null otherwise;
        // getStartIntent() has the same requirement.
        getActivity().finish();
    }

    /**
     * Each call builds and shows a new tip dialog and overwrites tipDialog, so hideLoading()
     * dismisses only the latest one.
     */
    public void showLoading(String title) {
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(title)
                .create();
        tipDialog.show();
    }

    public void hideLoading() {
        if (tipDialog != null)
            tipDialog.dismiss();
    }

    @Override
    public Intent getStartIntent() {
        return getActivity().getIntent();
    }
}
