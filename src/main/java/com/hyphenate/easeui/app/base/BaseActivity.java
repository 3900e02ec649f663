/*
 * Base for screens that sets the layout, registers the screen with the app-wide manager, creates
 * an HttpManager and then calls the subclass's init. It also gives subclasses a loading dialog,
 * toasts, a confirm dialog and a status-bar gradient that is applied again on each resume. For
 * paged lists, a subclass passes its refresh layout, adapter and backing list to
 * initSimpleSmartRefreshLayout and overrides getContentList. Pull-to-refresh then reloads page 1
 * into that list, and load-more appends the next page. baseCurrentPage tracks the last page
 * loaded.
 */
package com.hyphenate.easeui.app.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.app.http.HttpManager;
import com.hyphenate.easeui.utils.AppManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.priletec.common.utils.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends RxAppCompatActivity implements OnRefreshLoadMoreListener {
    protected HttpManager httpManager;
    protected QMUITipDialog tipDialog;
    public SmartRefreshLayout baseSrl;
    public RecyclerView.Adapter baseAdapter;
    /**
     * This is the same list the adapter shows, so clearing or adding to it here changes what the
     * adapter displays.
     */
    public List simpleContentList;
    public int basePageSize = 10;
    public int baseCurrentPage = 1;

    private static ArrayList<BaseActivity> activities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init, so subclasses can look up their views inside init.
        setContentView(getLayoutId());
        AppManager.getAppManager().addActivity(this);
        httpManager = new HttpManager(this);
        init();
    }

    /**
     * 添加渐变背景
     */
    public void statusBarGradient() {
        statusBarGradient(true);
    }

    /**
     * 添加渐变背景
     */
    public void statusBarGradient(boolean statusBarLightMode) {
        StatusBarUtil.setStatusBarBackgroundRes(this, R.drawable.shape_bg_status_bar,statusBarLightMode);
        // The status-bar colour is marked as not light even though the background call passes a
        // light-mode flag.
        StatusBarUtil.setIsLightColor(this,false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        statusBarGradient();
    }

    protected void showDialog(String message) {
        showDialog(message,true);
    }
    public void showDialog(String message, boolean isCancelable) {

        // Any dialog still showing is cancelled first, so only the newest dialog stays on screen.
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.cancel();
            }

        }
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        tipDialog.setCancelable(isCancelable);
        tipDialog.show();
    }


    protected void closeDialog() {

        if (tipDialog != null) {

            tipDialog.dismiss();
        }
    }
    public void showLoading(String message){
        showDialog(message);
    }

    public void hideLoading(){
        closeDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive the screen.
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        activities.remove(this);
    }

    protected abstract void init();

    protected abstract int getLayoutId();

    public static void finishAll() {
        AppManager.getAppManager().finishAllActivity();
    }


    protected void toast(String msg) {
        shortToast(msg);
    }

    protected void shortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void longToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showConfirmMessageDialog(String message, QMUIDialogAction.ActionListener positive, QMUIDialogAction.ActionListener negative) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setMessage(message);
        builder.addAction("确认", positive);
        builder.addAction("取消", negative);
        builder.show();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // The next page is requested, but baseCurrentPage only advances once a non-null page
        // arrives.
        getContentList(baseCurrentPage + 1, basePageSize)
                .subscribe(new Observer<List>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List list) {
                        if (list != null) {
                            simpleContentList.addAll(list);
                            // A page shorter than the page size means the end was reached.
                            // Example: with a page size of 10, a page of 7 items stops further
                            // loading.
                            if (list.size() < basePageSize) {
                                baseSrl.finishLoadMoreWithNoMoreData();
                            } else {
                                baseSrl.finishLoadMore(true);
                            }
                            baseAdapter.notifyDataSetChanged();
                            baseCurrentPage++;
                        } else {
                            // A null page ends the load as failed and leaves the page number as it
                            // was.
                            baseSrl.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        baseSrl.finishLoadMore(false);
                    }

                    @Override
                    public void onComplete() {
                        // onComplete does not run after onError, so onLoadMoreFinished is skipped
                        // when the load fails.
                        onLoadMoreFinished();
                    }
                });
    }

    public void initSimpleSmartRefreshLayout(SmartRefreshLayout baseSmartRefreshLayout, RecyclerView.Adapter adapter, List contentList) {
        baseSrl = baseSmartRefreshLayout;
        baseAdapter = adapter;
        simpleContentList = contentList;
        // This screen becomes the layout's listener, so both pull gestures land in onRefresh and
        // onLoadMore below.
        baseSrl.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        getContentList(1, basePageSize)
                .subscribe(new Observer<List>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List list) {
                        if (list != null) {
                            // The old content is cleared only once a non-null first page has
                            // arrived, so a failed refresh keeps the current rows.
                            simpleContentList.clear();
                            simpleContentList.addAll(list);
                            baseSrl.finishRefresh(true);
                            baseAdapter.notifyDataSetChanged();
                            baseCurrentPage = 1;
                        } else {
                            baseSrl.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        baseSrl.finishRefresh(false);
                    }

                    @Override
                    public void onComplete() {
                        onRefreshFinished();
                    }
                });
    }

    protected void onRefreshFinished() {

    }

    protected void onLoadMoreFinished() {

    }


    /**
     * Subclasses that set up the refresh layout must override this, because onRefresh and
     * onLoadMore subscribe directly to what it returns.
     */
    public Observable<List> getContentList(int page, int pageSize) {
        return null;
    }
    public void checkEmpty(List list,int page){
        // Only the first page decides whether the list is empty. A later empty page simply adds
        // nothing.
        if(page<=1) {
            if (list == null || list.size() == 0) {
                showEmptyView(true);
            } else {
                showEmptyView(false);
            }
        }
    }
    private View emptyView;
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
    public void showEmptyView(boolean showEmptyView) {
        // This does nothing until setEmptyView has supplied a view.
        if(emptyView!=null)
            if (showEmptyView) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
    }
}
