/*
 * Defines the MVP contract for the profile editing screen. Model wraps the network calls, View is
 * what EditUserInfoActivity provides for showing and reading values, and Presenter holds the
 * actions the activity triggers. The presenter sits between the other two: it calls Model and
 * reads and writes values through View.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user;

import com.priletec.cloudgroup.emecloud.mvp.base.IBaseModel;
import com.priletec.cloudgroup.emecloud.mvp.base.IBasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;

import io.reactivex.Observable;

public interface EditUserInfoContract {

    interface Model extends IBaseModel {
        /**
         * Looks up the profile by phone number; the typed payload arrives inside the MetaBaseBean
         * envelope.
         */
        Observable<MetaBaseBean<SingleDataBean.userInfo>> getUserInfo(String userPhone);
        /**
         * Returns the raw envelope, so callers only get the status meta and no typed payload.
         */
        Observable<MetaBaseBean> uploadAvatar(String path, String userId);
        /**
         * All values travel as strings, including the user id; the argument order must match the
         * model's call.
         */
        Observable<MetaBaseBean<String>> updateUserInfo(String area, String birthday,
                                                        String city, String userId, String userPhone, String gender);
    }

    interface View extends IBaseView {
        void setShareLocation(boolean open);
        void setReceiveResponse(boolean open);

        void setAvatar(String url);
        void setNickname(String name);
        void setGender(String gender);
        /**
         * Birthday strings are exchanged in the form the activity displays, yyyy-MM-dd.
         */
        void setBirthdaty(String birthday);

        String getBirthday();
        String getGender();
        String getNickname();

        /**
         * Closes the screen through the real finish, after saving. The activity's finish() itself
         * is routed back into the presenter.
         */
        void exitActivity();
        boolean isShareLocationOpen();
        boolean isReceiveResponseOpen();
    }

    /**
     * Actions triggered by the activity: the switch toggles and the avatar upload on tap, and
     * updateAllInfo from finish().
     */
    interface Presenter extends IBasePresenter {
        void initData();
        void refreshUserInfo();

        void switchShareLocation();
        void switchReceiveResponse();
        void uploadAvatar(String path);
        void updateAllInfo();
    }

}
