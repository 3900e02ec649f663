/*
 * Ties the settings screen's model, view and presenter together. The model fetches volunteer
 * verification status by user id as an Observable, the view adds nothing to the base view, and the
 * presenter offers the update and verification checks.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings;

import com.priletec.cloudgroup.emecloud.mvp.base.IBaseModel;
import com.priletec.cloudgroup.emecloud.mvp.base.IBasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;
import com.priletec.cloudgroup.emecloud.mvp.bean.ApplyVolunteerStatusBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;

import io.reactivex.Observable;

/**
 * 设置中心
 */
public interface SettingsCenterContract {
    interface Model extends IBaseModel {
        Observable<MetaBaseBean<SingleDataBean<ApplyVolunteerStatusBean>>> getVolCertificationById(String userId);
    }

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter {
        void checkUpdate();

        void checkVerificationStatus();
    }
}
