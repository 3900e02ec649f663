/*
 * Base for the older presenters: the constructor stores the application-wide context and builds an
 * HttpManager on it for subclasses to use.
 */
package com.priletec.cloudgroup.emecloud.mvp.presenter;

import android.content.Context;

import com.hyphenate.easeui.app.http.HttpManager;
import com.priletec.cloudgroup.emecloud.app.App;

public class BasePresenter {

    protected HttpManager httpManager;
    protected Context context;

    public BasePresenter() {
        this.context = App.getGlobalContext() ;
        this.httpManager = httpManager ;
        httpManager = new HttpManager(App.getGlobalContext()) ;
    }
}
