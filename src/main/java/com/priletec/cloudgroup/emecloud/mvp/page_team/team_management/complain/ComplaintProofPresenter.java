/*
 * Runs the complaint submission for ComplaintProofActivity. create reads the reason id, reason
 * name and group id from the start intent. commit checks that at least one image is selected and
 * then uploads the images one at a time. URLs returned by successful uploads are joined into
 * imageUrls, and after the last image it submits the complaint. On success it sets RESULT_OK on
 * the activity and finishes it, which in turn closes ComplaintCategoryActivity.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.complain;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.lzy.imagepicker.bean.ImageItem;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.UploadBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;

import java.io.File;
import java.util.ArrayList;

import utils.StringUtils;

public class ComplaintProofPresenter extends BasePresenter<ComplaintProofContract.View> implements ComplaintProofContract.Presenter {

    private final ComplaintProofModel model;

    public ComplaintProofPresenter(@NonNull Context context, @NonNull ComplaintProofContract.View attachedView) {
        super(context, attachedView);
        model = new ComplaintProofModel();
    }

    private long type;
    private String title;
    private String groupId;

    @Override
    public void create() {
        // If the extra is missing, type falls back to -1.
        type = getAttachedView().getStartIntent().getLongExtra(ComplaintCategoryActivity.COMPLAINT_TYPE, -1);
        title = getAttachedView().getStartIntent().getStringExtra(ComplaintCategoryActivity.COMPLAINT_REASON);
        groupId = getAttachedView().getStartIntent().getStringExtra(ComplaintCategoryActivity.COMPLAINT_GROUP);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void commit() {
        checkComplaint();
    }

    /**
     * Holds the view's live list, not a copy.
     */
    private ArrayList<ImageItem> selImageList;

    private void checkComplaint() {
        selImageList = getAttachedView().getSelectedImage();
        // The check stops here with an empty selection, before any loading indicator is shown.
        if (selImageList.size() == 0) {
            getAttachedView().toast("请选择证据图片");
            return;
        }
        getAttachedView().showLoading("正在上传图片");
        // drop URLs left over from an earlier attempt
        imageUrls = null;
        //上传图片
        uploadImages(selImageList, 0);
    }

    /**
     * Uploads are chained, not run in parallel: the next index starts only when the current upload
     * completes or errors. With 3 images the order is 0, then 1, then 2, then commitComplaint.
     */
    private void uploadImages(final ArrayList<ImageItem> selImageList, final int index) {
        final File file = new File(selImageList.get(index).path);

        model.uploadImage(file).compose(RetrofitFactory.<UploadBean>normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<UploadBean>() {
                    @Override
                    public void onNext(UploadBean uploadBean) {
                        // Only a response with code 200 and a non-empty result adds a URL; other
                        // responses are skipped without a message, and the chain still moves on.
                        if (uploadBean.getCode() == 200 && !StringUtils.isEmpty(uploadBean.getResult())) {
                            addImageUrl(uploadBean.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed upload does not stop the chain; the next image is still
                        // attempted, and the submit step still runs after the last one.
                        if (index < selImageList.size() - 1) {
                            uploadImages(selImageList, index + 1);
                        } else {
                            commitComplaint();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (index < selImageList.size() - 1) {
                            uploadImages(selImageList, index + 1);
                        } else {
                            commitComplaint();
                        }
                    }
                });
    }

    private void commitComplaint() {
        getAttachedView().hideLoading();
        // The submit is aborted only when no upload produced a URL; if some images fail, the
        // complaint is sent with the URLs that did succeed.
        if (StringUtils.isEmpty(imageUrls)) {
            getAttachedView().toast("图片上传失败");
            return;
        }
        getAttachedView().showLoading("正在提交投诉");
        String complaitConent;
        // Empty text is replaced by a single space, so a non-empty content value is always sent.
        if (StringUtils.isEmpty(getAttachedView().getComplaintContent()))
            complaitConent = " ";
        else
            complaitConent = getAttachedView().getComplaintContent();
        RetrofitFactory.getInstance()
                .API()
                .commitComplaint(groupId, complaitConent, title, App.getCurrentUserId() + "", imageUrls)
                .compose(RetrofitFactory.<MetaBaseBean>normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean>() {
                    @Override
                    public void onNext(MetaBaseBean bean) {
                        try {
                            if (bean.meta.code == 200) {
                                getAttachedView().toast("投诉成功");
                                // RESULT_OK is set before finishing, so ComplaintCategoryActivity
                                // receives it and closes as well.
                                getActivity().setResult(Activity.RESULT_OK);
                                getAttachedView().finish();
                            } else {
                                getAttachedView().toast(bean.meta.msg);
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("提交投诉失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getAttachedView().hideLoading();
                    }
                });
    }

    private String imageUrls;

    /**
     * Joins URLs with semicolons in upload order; after "a" and then "b", imageUrls is "a;b".
     */
    private void addImageUrl(String url) {
        if (StringUtils.isEmpty(imageUrls)) {
            imageUrls = url;
        } else {
            imageUrls = imageUrls + ";" + url;
        }
    }
}
