/*
 * Base class for presenters. It keeps the application context and the attached view, and it can
 * also hold an Activity. MVPBaseActivity and MVPBaseFragment call create() and then start() on it,
 * and they release it through clearPresenter() or destroy(). Subclasses supply those three
 * lifecycle hooks.
 */
package com.priletec.cloudgroup.emecloud.mvp.base;

import android.app.Activity;
import android.content.Context;

import com.priletec.cloudgroup.emecloud.utils.net.NetworkUtils;

public abstract class BasePresenter<AttachView extends IBaseView> implements IBasePresenter {

    private Context mContext;
    private AttachView mView;
    private Activity activity;
    public BasePresenter(Context context, AttachView view) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        // Stores the application context rather than the one passed in. A null argument fails here
        // at once instead of later.
        mContext = context.getApplicationContext();
        mView = view;
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }
    public Activity getActivity(){
        return activity;
    }
    /**
     * 获取注绑定在Pressenter上的View
     *
     * @return 注绑定在Pressenter上的View
     */
    public AttachView getAttachedView() {
        return mView;
    }

    /**
     * 获取AppContext
     *
     * @return 获取AppContext
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Pressenter初始化
     */
    public abstract void create();

    /**
     * Pressenter启动
     */
    public abstract void start();

    /**
     * Pressenter销毁
     */
    public abstract void destroy();

    /**
     * 清除Pressenter
     */
    public void clearPresenter() {
        mContext = null;
        mView = null;
        // destroy() runs after both fields are nulled. Inside it, getContext() and
        // getAttachedView() return null and isNetworkConnected() throws.
        destroy();
    }

    /**
     * 判断View是否存入
     *
     * @return View为空返回false,不为空返回true
     */
    public boolean isViewAttached() {
        return mView != null;
    }

    public boolean isNetworkConnected() {
        if (mContext != null) {
            return NetworkUtils.isConnected(mContext);
        } else {
            throw new NullPointerException("mContext is null");
        }
    }
}
