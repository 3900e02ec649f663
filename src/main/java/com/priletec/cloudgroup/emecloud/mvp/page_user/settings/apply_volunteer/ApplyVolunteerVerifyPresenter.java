/*
 * Drives the volunteer application screen, which either collects ID card data for a new
 * application or displays one that was already submitted. start reads the launching intent's
 * "type" extra: TYPE_EDIT shows a hint with the current user's name, and any other value locks the
 * view and fills it from intent extras. submit validates the view's inputs in a fixed order and
 * stops at the first failure. uploadVerification then uploads the front image, then the back
 * image, then posts both returned URLs with the card details, keeping the URLs in frontUrl and
 * backUrl between steps.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.apply_volunteer;

import android.content.Context;
import android.content.Intent;

import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.UploadBean;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.SettingsCenterActivity;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import utils.StringUtils;

public class ApplyVolunteerVerifyPresenter extends BasePresenter<ApplyVolunteerVerifyContract.View> implements ApplyVolunteerVerifyContract.Presenter {
    public static final int TYPE_EDIT = 0;
    public static final int TYPE_PRESENTATION = 1;
    /**
     * Created in the constructor; it supplies the uploadImage and submitVerificationInfo
     * observables that uploadVerification chains together.
     */
    private final ApplyVolunteerVerifyModel model;
    //身份证正面图片上传之后的URL
    private String frontUrl;
    //身份证背面图片上传之后的URL
    private String backUrl;

    public ApplyVolunteerVerifyPresenter(Context context, ApplyVolunteerVerifyContract.View view) {
        super(context, view);
        this.model = new ApplyVolunteerVerifyModel();
    }

    @Override
    public void create() {

    }

    @Override
    public void start() {
        getType();
    }

    /**
     * 判断是否是申请页面,
     * 还是已提交展示页面
     */
    private void getType() {
        Intent intent = getAttachedView().getStartIntent();
        // TYPE_EDIT is 0, which is also the default, so an intent without a "type" extra opens the
        // editable form.
        int type = intent.getIntExtra("type", 0);
        if (type == TYPE_EDIT) {
            getAttachedView().showApplyHint(App.getPriletecUser().getUser().getUserName());
        } else {
            // Presentation mode disables editing and hides the submit button, so the shown record
            // cannot be resubmitted. Every value comes straight from intent extras, so a missing
            // extra reaches the view as null.
            getAttachedView().setEditable(false);
            getAttachedView().showSubmitBtn(false);
            getAttachedView().showIDcardFront(intent.getStringExtra("front"));
            getAttachedView().showIDcardBack(intent.getStringExtra("back"));
            getAttachedView().showIdcardNum(intent.getStringExtra("cardNum"));
            getAttachedView().showRealName(intent.getStringExtra("name"));
            // effectiveDate is converted by DateUtil.transformXXXXTxxxxxToXXXX before display,
            // while createTime goes to the hint unconverted.
            getAttachedView().showExpireDate(DateUtil.transformXXXXTxxxxxToXXXX(intent.getStringExtra("effectiveDate")));
            getAttachedView().showVerificationHint(intent.getStringExtra("name"), intent.getStringExtra("createTime"));
        }
    }

    /**
     * 提交申请
     */
    @Override
    public void submit() {
        String idcardBackPath = getAttachedView().getBackPath();
        String idcardFrontPath = getAttachedView().getFrontPath();
        String date = getAttachedView().getExpireDate();
        String idcardNum = getAttachedView().getIdcardNum();
        String realName = getAttachedView().getRealName();
        // Checks run in this order: back image, front image, real name, card number, expiry date.
        // Only the first failure is toasted, and nothing is uploaded unless all of them pass.
        if (StringUtils.isEmpty(idcardBackPath)) {
            getAttachedView().toast("请选择身份证背面图片");
            return;
        }
        if (StringUtils.isEmpty(idcardFrontPath)) {
            getAttachedView().toast("请选择身份证正面图片");
            return;
        }
        if (StringUtils.isEmpty(realName)) {
            getAttachedView().toast("请输入真实姓名");
            return;
        }
        // checkIDcardNumber returns true for an unacceptable number, so true here means reject;
        // for example, a 16-character number is refused.
        if (checkIDcardNumber(idcardNum)) {
            getAttachedView().toast("请输入正确的身份证号码");
            return;
        }
        if (!checkExpireDate(date)) {
            getAttachedView().toast("请输入正确的有效日期");
            return;
        }
        uploadVerification(idcardFrontPath, idcardBackPath, idcardNum, realName, date);
    }

    /**
     * 提交验证信息
     *
     * @param cardFront
     * @param cardBack
     * @param cardNo
     * @param cardName
     * @param cardGoodDate
     */
    private void uploadVerification(String cardFront, String cardBack, final String cardNo, final String cardName, final String cardGoodDate) {
        // The loading indicator shown here is hidden only in onError or onComplete of the chain
        // below.
        getAttachedView().showLoading("");
        model.uploadImage(cardFront)
                .compose(getAttachedView().getLifecycleBinder())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<UploadBean, Observable<UploadBean>>() {

                    @Override
                    public Observable<UploadBean> apply(UploadBean uploadBean) throws Exception {
                        // An upload counts as successful only with code 200 and a non-empty
                        // result. Throwing otherwise ends the chain in onError, so the back image
                        // is never uploaded after a failed front upload.
                        if (uploadBean.getCode() == 200 && !StringUtils.isEmpty(uploadBean.getResult())) {
                            frontUrl = uploadBean.getResult();
                            // frontUrl is kept in the field because the next flatMap receives only
                            // the back upload's bean, yet must pass both URLs to
                            // submitVerificationInfo.
                            return model.uploadImage(cardBack);
                        } else {
                            throw new Exception("身份证正面图片上传失败: " + uploadBean.getMessage());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<UploadBean, Observable<MetaBaseBean>>() {

                    @Override
                    public Observable<MetaBaseBean> apply(UploadBean uploadBean) throws Exception {
                        if (uploadBean.getCode() == 200 && !StringUtils.isEmpty(uploadBean.getResult())) {
                            backUrl = uploadBean.getResult();
                            return model.submitVerificationInfo(frontUrl, backUrl, cardNo, cardName, cardGoodDate);
                        } else {
                            throw new Exception("身份证背面面图片上传失败: " + uploadBean.getMessage());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<MetaBaseBean>() {
                    @Override
                    public void onNext(MetaBaseBean updateResBean) {
                        try {
                            // meta.code is unboxed with intValue(). A null meta or code throws
                            // here and is caught below, where it is reported as a generic failure.
                            if ((updateResBean.meta.code).intValue() == 200) {
                                getAttachedView().toast("上传资料成功,请等待审核");
                                // On success the screen moves to SettingsCenterActivity with a
                                // fresh Intent; the loading indicator is still closed by
                                // onComplete.
                                getAttachedView().startActivity(new Intent(), SettingsCenterActivity.class);
                            } else {
                                getAttachedView().toast(updateResBean.meta.msg);
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("上传验证信息失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getAttachedView().toast("上传验证信息失败");
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getAttachedView().hideLoading();
                    }
                });
    }

    /**
     * 检查日期的有效性
     *
     * @param date
     * @return
     */
    private boolean checkExpireDate(String date) {
        // The whole date rule is delegated to DateUtil.verifyFormat, and true means the date is
        // acceptable.
        return DateUtil.verifyFormat(date);
    }

    /**
     * 验证身份证号码的合法性
     * 暂时只是验证了长度
     *
     * @param idcardNum
     * @return
     */
    private boolean checkIDcardNumber(String idcardNum) {
        // Only the length is checked, so any 15- or 18-character string passes; for example,
        // "123456789012345" is accepted and "12345" is rejected.
        return StringUtils.isEmpty(idcardNum) || (idcardNum.length() != 15 && idcardNum.length() != 18);
    }

    @Override
    public void destroy() {
    }
}
