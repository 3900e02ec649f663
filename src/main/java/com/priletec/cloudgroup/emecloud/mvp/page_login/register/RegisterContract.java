/*
 * Declares the three roles of the registration screen. Model returns RxJava Observables for the
 * server calls. View offers setters for labels and the privacy sheet, plus getters for the form
 * fields. Presenter receives the actions the View forwards, including the privacy-policy answer.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_login.register;

import com.priletec.cloudgroup.emecloud.mvp.base.IBaseModel;
import com.priletec.cloudgroup.emecloud.mvp.base.IBasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.PriletecUser;

import io.reactivex.Observable;

public interface RegisterContract {
    interface Model extends IBaseModel {
        /**
         * Unlike the other calls, this returns a raw MetaBaseBean, so phone registration brings
         * back no typed payload.
         */
        Observable<MetaBaseBean> registerPhoneUser(String username, String pwd);

        Observable<MetaBaseBean<SingleDataBean.msgCode>> getVerificationCode(String phoneNum);

        Observable<MetaBaseBean<PriletecUser.UserInfo>> registerWechatUser(String openid, String pwd, String username, String sessionKey);

        Observable<MetaBaseBean<String>> resetUserPwd(String username, String password);
    }

    interface View extends IBaseView {
        /**
         * clickable decides whether the get-code control is enabled while text is shown.
         */
        void showCountDownText(String text, boolean clickable);

        void showSubmitButton(String text);

        void showTitle(String text);

        void showPrivacyPolicyDialog();

        void hidePrivacyPolicyDialog();

        String getPhoneNum();

        String getPassword();

        String getCode();

        String getConfirmPassword();

        /**
         * Lets the presenter set the result code the caller sees.
         */
        void setActivityResult(int resultCode);
    }

    interface Presenter extends IBasePresenter {
        void sendVertifyCode();

        void verifyCode();

        void registerUser();

        void resetUserPwd();

        void privacyPolicyAccepted();

        void privacyPolicyRejected();
    }
}
