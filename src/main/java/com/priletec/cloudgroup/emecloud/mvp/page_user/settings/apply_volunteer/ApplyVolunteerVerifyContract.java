/*
 * Groups the three MVP roles of the volunteer verification screen. The View both displays data and
 * hands back typed input and picked photo paths, and the Model uploads one image per call and
 * submits the collected details.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.apply_volunteer;

import android.content.Intent;

import com.priletec.cloudgroup.emecloud.mvp.base.IBaseModel;
import com.priletec.cloudgroup.emecloud.mvp.base.IBasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;
import com.priletec.cloudgroup.emecloud.mvp.bean.UploadBean;

import io.reactivex.Observable;

public interface ApplyVolunteerVerifyContract {

    interface Presenter extends IBasePresenter {
        /**
         * Takes no arguments, so any form data has to be read back through the View.
         */
        void submit();
    }

    /**
     * Apart from getStartIntent, which it redeclares, this role is split into show methods that
     * fill the screen and get methods that read from it.
     */
    interface View extends IBaseView {
        void showApplyHint(String name);

        void showIDcardFront(String imgUrl);

        void showIDcardBack(String imgUrl);

        void showVerificationHint(String name, String createTime);

        void showIdcardNum(String idCardNum);

        void showRealName(String realName);

        void showExpireDate(String expireDate);

        void showSubmitBtn(boolean show);

        String getIdcardNum();

        String getRealName();

        String getExpireDate();

        String getFrontPath();

        String getBackPath();

        @Override
        Intent getStartIntent();

        void setEditable(boolean editable);

    }

    interface Model extends IBaseModel {
        /**
         * Takes one local file path, such as the value of getFrontPath, and emits an UploadBean.
         */
        Observable<UploadBean> uploadImage(String imagePath);

        /**
         * Returns a raw Observable, so callers get no compile-time type for the response.
         * Parameter order is front image, back image, number, name, expiry.
         */
        Observable submitVerificationInfo(String idcardImgUrlFront, String idcardImgUrlBack,
                                        String idcardNum, String realName, String expireDate);

    }
}
