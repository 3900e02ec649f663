/*
 * MVP contract for the complaint proof screen. The View supplies the selected images and the
 * entered text. The Presenter exposes a single commit action. The Model provides an image upload
 * call and a complaint submit call, each returned as an RxJava Observable.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.complain;

import com.lzy.imagepicker.bean.ImageItem;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseModel;
import com.priletec.cloudgroup.emecloud.mvp.base.IBasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.UploadBean;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;

public interface ComplaintProofContract {

    interface Model extends IBaseModel {
        Observable<UploadBean> uploadImage(File file);

        Observable<MetaBaseBean> commitComplaint(String id, String complaintContent, String title, String priletecAppUserId, String imageUrls);
    }

    interface Presenter extends IBasePresenter {
        /**
         * Triggered by the screen's commit button; validation, uploads and submission all run from
         * this single call.
         */
        void commit();
    }

    interface View extends IBaseView {
        ArrayList<ImageItem> getSelectedImage();

        String getComplaintContent();
    }
}
