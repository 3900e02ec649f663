/*
 * Observer base with no-op subscribe and complete callbacks, where errors are only logged, so
 * subclasses need to implement just onNext and add any other handling.
 */
package com.priletec.cloudgroup.emecloud.mvp.net;

import com.hyphenate.easeui.app.utils.L;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 只需实现 onNext 的 Observer
 */
public abstract class SimpleObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        L.e("SimpleObserver", String.valueOf(e));
    }

    @Override
    public void onComplete() {
    }
}
