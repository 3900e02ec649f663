/*
 * Base class for fragments that runs a fixed setup sequence and implements the view contract that
 * presenters call. onAttach caches the context, activity, resources and inflater. onCreateView
 * inflates the getLayoutID layout into mConvertView, and onViewCreated then runs initView,
 * bindEvent and initData in that order. onCreate registers the close-all receiver on the host
 * activity, and onDestroy unregisters it and dismisses any loading dialog. The IBaseView calls for
 * loading, toast, finish and navigation go to the host activity, to App.toast, or to the single
 * tip dialog held in tipDialog.
 */
package com.priletec.cloudgroup.emecloud.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;

/**
 * Fragment基类
 *
 */
public abstract class BaseFragment extends RxFragment implements  View.OnClickListener, IBaseView {
    /**
     * TAG
     */
    protected static String TAG = "";

    /**
     * Request codes for requestPermission; a subclass can use them to tell the storage read and
     * write requests apart when the results arrive.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;

    /**
     * Fragment
     */
    protected View mConvertView;
    /**
     * LayoutInflater
     */
    protected LayoutInflater mInflater;
    /**
     * 上下文
     */
    protected Context mContext = null;
    protected Activity mActivity = null;
    /**
     * 是否使用eventbus
     */
    private boolean mIsRegisterEvent = false;

    public boolean isRegisterEvent() {
        return mIsRegisterEvent;
    }

    /**
     * Returns this so the call can be chained after the fragment is created; in this class the
     * flag is only stored and read back.
     */
    public BaseFragment setRegisterEvent(boolean registerEvent) {
        mIsRegisterEvent = registerEvent;
        return this;
    }

    /**
     * 获取xml的layout布局
     *
     * @return
     */
    protected abstract int getLayoutID();

    /**
     * 初始化组件
     */
    protected abstract void initView(View view);

    /**
     * 绑定点击事件
     */
    protected abstract void bindEvent();

    /**
     * 加载数据
     */
    protected abstract void initData();

    /**
     * 单击事件
     * <p> 子类只重写该方法即可
     *
     * @param v 点击对象
     */
    protected abstract void processClick(View v);

    protected Resources mResources;

    protected QMUITipDialog tipDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreate and onCreateView, so mContext, mResources and mInflater
        // are set by the time any hook or showToast uses them.
        mContext = activity;
        mActivity = activity;
        mContext = activity;
        mResources = mContext.getResources();
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBaseActiviy_Broad = new MyBaseActiviy_Broad();
        IntentFilter itf;
        // 接收关闭全部页面的广播
        itf = new IntentFilter("drc.xxx.yyy.baseActivity");
        // Registered on the host activity, not on the fragment, so onDestroy must unregister
        // through getActivity() too; both calls need the fragment to still be attached.
        getActivity().registerReceiver(oBaseActiviy_Broad, itf);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; mConvertView is kept so that F(id) can search it.
        mConvertView = inflater.inflate(getLayoutID(), container, false);
        return mConvertView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mActivity is refreshed from getActivity() before the hooks run, so the hooks and
        // showAlertDialog use the current host.
        mActivity = getActivity();
        initView(view);
        bindEvent();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(oBaseActiviy_Broad);
        // The field is cleared here because closeDialog only dismisses and leaves the reference
        // set.
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    protected <E extends View> E F(@IdRes int id) {
        // Returns null before onCreateView has inflated the layout, so a lookup made from onAttach
        // or onCreate gets null instead of throwing.
        if (mConvertView == null) {
            return null;
        }
        return mConvertView.findViewById(id);
    }

    protected <E extends View> E F(@NonNull View v, @IdRes int id) {
        return v.findViewById(id);
    }

    protected <E extends View> void C(@NonNull E view) {
        view.setOnClickListener(this);
    }

    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system reports that a rationale should be shown, the request is made only if
        // the user presses OK; Cancel has a null listener, so no request is made.
        if (shouldShowRequestPermissionRationale(permission)) {
            showAlertDialog(getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{permission}, requestCode);
                        }
                    }, getString(R.string.label_ok), null, getString(R.string.label_cancel));
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    private AlertDialog mAlertDialog;

    protected void showAlertDialog(@Nullable String title, @Nullable String message,
                                   @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   @NonNull String positiveText,
                                   @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   @NonNull String negativeText) {
        // Built on mActivity, which is set in onAttach, so this must be called while the fragment
        // is attached; the dialog that is shown is kept in mAlertDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        mAlertDialog = builder.show();
    }

    /**
     * @param titleId 标题
     * @Title: initToolbar
     * @Description: 初始化ToolBar
     */
    protected void initToolbar(Toolbar toolbar, String titleId) {
        // The title is set before setSupportActionBar; the overload below casts mActivity to
        // AppCompatActivity, so any other host throws ClassCastException.
        toolbar.setTitle(titleId);
        initToolbar(toolbar);
    }

    protected void initToolbar(Toolbar toolbar) {
        AppCompatActivity activity = (AppCompatActivity) mActivity;
        activity.setSupportActionBar(toolbar);
    }

    /**
     * 显示
     *
     * @param desc
     */
    public void showToast(String desc) {
        Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
    }

    AppCompatActivity mAppCompatActivity;

    /*
     * mvp基础代码
     */

    @Override
    public void toast(String message) {
        // Delegates to App.toast instead of the mContext-based showToast.
        App.toast(message);
    }

    @Override
    public void showLoading(String msg) {
        showDialog(msg);
    }

    @Override
    public void hideLoading() {
        closeDialog();
    }

    @Override
    public void finish() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void startActivity(Intent intent, Class c) {
        // The caller's intent is pointed at class c from the host activity, which replaces any
        // component it already named.
        intent.setClass(getActivity(), c);
        startActivity(intent);
    }

    @Override
    public Intent getStartIntent() {
        // Returns the host activity's launch intent, so extras read through it come from the
        // activity, not from fragment arguments.
        return getActivity().getIntent();
    }

    @Override
    public LifecycleTransformer getLifecycleBinder() {
        // Streams composed with this transformer end at the matching lifecycle event of this
        // fragment, as chosen by RxLifecycle's bindToLifecycle.
        return this.bindToLifecycle();
    }



    /*******************提示框弹出方法****************/

    protected void showDialog(String msg) {
        // Each call builds a new dialog and replaces tipDialog, dismissing the one shown before.
        closeDialog();
        // getContext() is null once the fragment is detached, so this should only run while it is
        // attached.
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        tipDialog.show();
    }



    protected void closeDialog() {
        // Only dismisses; the reference stays set until showDialog replaces it or onDestroy clears
        // it.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }
    /**
     * 描    述：标题部分的注册广播
     */
    private MyBaseActiviy_Broad oBaseActiviy_Broad;
    public class MyBaseActiviy_Broad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int iType =intent.getIntExtra("closeAll",0);
            if (iType == 1){ //closeAll

                // Each base receiver gets the same broadcast, so one intent with closeAll set to 1
                // finishes every host activity whose receiver is registered.
                getActivity().finish();//如果是在fragment中所有都要加上getActivity()
            }
        }
    }
}
