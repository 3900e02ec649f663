/*
 * Observer for requests that show a loading dialog on a view: it hides the dialog when the stream
 * ends either way, and toasts errorMsg when the request fails or when the subclass's safeOnNext
 * throws.
 */
package com.priletec.cloudgroup.emecloud.mvp.net;

import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;

/**
 * 结束时关闭加载框, 出错时另提示 errorMsg
 */
public abstract class MVPSimpleObserver<T> extends SimpleObserver<T> {
    private final IBaseView view;
    private final String errorMsg;

    public MVPSimpleObserver(IBaseView view, String errorMsg) {
        this.view = view;
        this.errorMsg = errorMsg;
    }

    /**
     * 交给 safeOnNext 处理, 处理时出错则提示 errorMsg
     */
    @Override
    public void onNext(T t) {
        try {
            // Exceptions are swallowed here, so the stream goes on. Subclasses that override
            // onNext itself lose this guard.
            safeOnNext(t);
        } catch (Exception e) {
            view.toast(errorMsg);
        }
    }

    public void safeOnNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        view.hideLoading();
        view.toast(errorMsg);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        view.hideLoading();
    }
}
