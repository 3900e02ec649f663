/*
 * Runs the health record screen. create loads the current user's record and picks one of three
 * right-button states; createDoc and editDoc unlock the form; submitCreateDoc and submitEditDoc
 * send the collected form and, on success, return the screen to read-only display through
 * showHealthDoc. The state passed to changeRightButton ties these together: 1 means no record yet,
 * 2 means a record is shown, and 3 means loading failed or the form is being edited. Each request
 * shows a loading indicator first and hides it in onError or onComplete.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.health_doc;

import android.content.Context;

import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.bean.HealthDocBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.utils.Utils;

public class HealthDocPresenter extends BasePresenter<HealthDocContract.View> implements HealthDocContract.Presenter {
    private final HealthDocContract.Model model;

    public HealthDocPresenter(Context context, HealthDocContract.View view) {
        super(context, view);
        model = new HealthDocModel();
    }

    @Override
    public void create() {
        getAttachedView().showLoading("正在加载档案");
        // The numeric user id is turned into a String by concatenating it with "", because the
        // model takes a String uid.
        model.healthRecordFindbyUID(App.getPriletecUser().getUser().getId() + "")
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean.healthRecord>>() {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean.healthRecord> healthRecord) {
                        try {
                            //未创建表格时的情况
                            if (healthRecord.meta.code == 404) {
                                // A 404 meta code means no record exists yet, so the form is
                                // cleared with null and the button is set to state 1 for creation.
                                getAttachedView().setDocInfo(null);
                                getAttachedView().changeRightButton(1);
                            } else if (healthRecord.meta.code == 200 && healthRecord.data.healthrecord != null) {
                                // A 200 code with a record shows it read-only under state 2. A 200
                                // code with a null record falls through to the failure branch.
                                getAttachedView().setDocInfo(healthRecord.data.healthrecord);
                                getAttachedView().changeRightButton(2);
                                getAttachedView().setEditable(false);
                            } else {
                                // Any other code is treated as a load failure and sets state 3.
                                getAttachedView().toast("加载档案失败 请退出重试");
                                getAttachedView().changeRightButton(3);
                            }
                        } catch (Exception e) {
                            // A null meta or data throws while the condition is evaluated and gets
                            // the same failure handling.
                            getAttachedView().toast("加载档案失败 请退出重试");
                            getAttachedView().changeRightButton(3);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getAttachedView().toast("加载档案失败 请退出重试: ");
                        getAttachedView().changeRightButton(3);
                        // The loading indicator is hidden here as well because onComplete is not
                        // called after an error.
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getAttachedView().hideLoading();
                    }
                });
    }

    @Override
    public void createDoc() {
        // createDoc and editDoc differ only in the submit button's text; both set state 3 while
        // the form is open.
        getAttachedView().setEditable(true);
        getAttachedView().showSubmitButton("创建");
        getAttachedView().showDoc(true);
        getAttachedView().changeRightButton(3);
    }

    @Override
    public void editDoc() {
        getAttachedView().setEditable(true);
        getAttachedView().showSubmitButton("更新");
        getAttachedView().showDoc(true);
        getAttachedView().changeRightButton(3);
    }

    @Override
    public void submitCreateDoc() {
        getAttachedView().showLoading("");
        HealthDocBean healthDocBean = getAttachedView().collectInfo();
        // userId is overwritten with the logged-in user's id before Utils.getMapFromObject
        // flattens the bean into the request map, so the form never has to supply it.
        healthDocBean.setUserId(App.getPriletecUser().getUser().getId() + "");
        model.submitCreateDoc(Utils.getMapFromObject(healthDocBean))
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean.healthRecord>>() {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean.healthRecord> healthRecord) {
                        try {
                            // Success needs both code 200 and a returned record, because
                            // showHealthDoc reads data.healthrecord.
                            if (healthRecord.meta.code == 200 && healthRecord.data.healthrecord != null) {
                                showHealthDoc(healthRecord);
                                getAttachedView().toast("创建档案成功");
                            } else {
                                // The server's meta message is appended so the user sees why the
                                // request failed.
                                getAttachedView().toast("创建档案失败: " + healthRecord.meta.msg);
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("创建档案失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getAttachedView().toast("创建档案失败");
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getAttachedView().hideLoading();
                    }
                });
    }

    @Override
    public void submitEditDoc() {
        getAttachedView().showLoading("");
        HealthDocBean healthDocBean = getAttachedView().collectInfo();
        healthDocBean.setUserId(App.getPriletecUser().getUser().getId() + "");
        // Follows the same flow as submitCreateDoc, but goes through the update endpoint and shows
        // update-specific toasts.
        model.submitEditDoc(Utils.getMapFromObject(healthDocBean))
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean.healthRecord>>() {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean.healthRecord> healthRecord) {
                        try {
                            if (healthRecord.meta.code == 200 && healthRecord.data.healthrecord != null) {
                                showHealthDoc(healthRecord);
                                getAttachedView().toast("更新档案成功");
                            } else {
                                getAttachedView().toast("更新档案失败: " + healthRecord.meta.msg);
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("更新档案失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getAttachedView().toast("更新档案失败");
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getAttachedView().hideLoading();
                    }
                });
    }

    private void showHealthDoc(MetaBaseBean<SingleDataBean.healthRecord> healthRecord) {
        // Displays the record returned by the server rather than the collected form, then locks
        // the form, sets state 2 and hides the submit button, matching the state after a
        // successful load.
        getAttachedView().setDocInfo(healthRecord.data.healthrecord);
        getAttachedView().setEditable(false);
        getAttachedView().changeRightButton(2);
        getAttachedView().hideSubmitButton();
    }

    /**
     * Left empty; the record is loaded in create instead.
     */
    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }
}
