/*
 * Defines the three roles of the health record screen. The View shows, collects and locks the
 * record and switches the right-hand button among numbered states. The Presenter exposes the
 * create and edit actions plus their submissions. The Model returns network observables that look
 * up a record by user id and send create or update requests as string maps, each wrapped in
 * MetaBaseBean.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.health_doc;

import com.priletec.cloudgroup.emecloud.mvp.base.IBaseModel;
import com.priletec.cloudgroup.emecloud.mvp.base.IBasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;
import com.priletec.cloudgroup.emecloud.mvp.bean.HealthDocBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;

import io.reactivex.Observable;

import java.util.Map;

public interface HealthDocContract {
    interface View extends IBaseView {
        void setEditable(boolean isEdit);

        void showSubmitButton(String text);

        void hideSubmitButton();

        /**
         * Returns a bean built from the form; the presenter overwrites its userId before sending
         * it.
         */
        HealthDocBean collectInfo();

        void setDocInfo(HealthDocBean healthDocBean);

        void showDoc(boolean isShow);

        void showBottomInfoBar(boolean isShow, HealthDocBean healthDocBean);

        /**
         * HealthDocPresenter passes 1 when no record exists, 2 when a record is shown read-only,
         * and 3 after a load failure or while editing.
         */
        void changeRightButton(int type);
    }

    interface Presenter extends IBasePresenter {
        void createDoc();

        void editDoc();

        void submitCreateDoc();

        void submitEditDoc();
    }

    interface Model extends IBaseModel {
        Observable<MetaBaseBean<SingleDataBean.healthRecord>> healthRecordFindbyUID(String uid);

        Observable<MetaBaseBean<SingleDataBean.healthRecord>> submitCreateDoc(Map<String, String> map);

        Observable<MetaBaseBean<SingleDataBean.healthRecord>> submitEditDoc(Map<String, String> map);
    }
}
