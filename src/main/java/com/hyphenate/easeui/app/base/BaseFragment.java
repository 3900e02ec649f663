/*
 * Base for fragments that inflates the layout, keeps the host activity as the context, creates an
 * HttpManager and a loading view, and then calls the subclass's init. It also offers a single
 * loading dialog and tracks broadcast receivers registered through it. All tracked receivers are
 * unregistered from the host activity in onDestroy.
 */
package com.hyphenate.easeui.app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hyphenate.easeui.app.http.HttpManager;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.ArrayList;

public abstract class BaseFragment extends RxFragment {
    protected View contentView;
    protected HttpManager httpManager;
    protected Context mContext;
    private QMUILoadingView qmuiLoadingView;
    protected QMUITipDialog tipDialog;

    private ArrayList<BroadcastReceiver> receivers = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), null);
        // If the fragment has no activity yet, mContext stays null, and the HttpManager below is
        // built with that null context.
        if (getActivity() != null)
            mContext = getActivity();
        qmuiLoadingView = new QMUILoadingView(getContext());
        httpManager = new HttpManager(mContext);
        init();
        return contentView;
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    /**
     * Each receiver is recorded so onDestroy can unregister it from the same activity.
     */
    protected void registerBroadcastReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        getActivity().registerReceiver(receiver, filter);
        receivers.add(receiver);
    }

    protected void unregisterReceivers() {
        for (BroadcastReceiver receiver : receivers) {
            // This needs the host activity to still be reachable when onDestroy runs.
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
    }


    protected void showDialog(String message) {


        // Each call builds a new dialog and replaces the field, dismissing the one before, so
        // closeDialog closes the only one left.
        closeDialog();
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        tipDialog.show();
    }

    protected void closeDialog() {

        if (tipDialog != null) {

            tipDialog.dismiss();
        }
    }

    public void startQloading() {
        // This starts and stops a loading view that is created here but never added to
        // contentView.
        qmuiLoadingView.start();
    }

    public void stopQloading() {
        qmuiLoadingView.stop();
    }

}
