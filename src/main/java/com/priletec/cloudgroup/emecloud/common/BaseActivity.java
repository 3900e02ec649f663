/*
 * Base class for activities that routes setup and clicks into subclass hooks. Whenever a subclass
 * calls setContentView, initView, bindEvent and initData run in that order, so views exist before
 * listeners are bound and data is loaded. onCreate registers a receiver for the close-all
 * broadcast action and onDestroy unregisters it. That receiver finishes the activity when the
 * intent's closeAll extra is 1. Views passed to C route their clicks through onClick to
 * processClick, and F wraps findViewById with a generic return type.
 */
package com.priletec.cloudgroup.emecloud.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.common.utils.StatusBarUtil;

/**
 * 描述：活动页父类
 * <p>
 */
public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {

    /**
     * 上下文
     */
    protected Context mContext;

    /**
     * 初始化组件
     */
    protected abstract void initView();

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

    /**
     * 是否使用eventbus
     */
    protected boolean isRegisterEvent() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so that the hooks run later by setContentView can already use it.
        mContext = this;
        isRegisterEvent();

        oBaseActiviy_Broad = new MyBaseActiviy_Broad();
        IntentFilter itf;
        // 接收关闭全部页面的广播
        itf = new IntentFilter("drc.xxx.yyy.baseActivity");
        // Registered in onCreate and unregistered in onDestroy; the pair must stay matched,
        // because unregisterReceiver throws for a receiver that is not registered.
        registerReceiver(oBaseActiviy_Broad, itf);

        StatusBarUtil.setIsLightColor(this, false);
    }

    /**
     * 设置layout布局
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The hooks run only after the layout is inflated, so F can find views inside initView.
        super.setContentView(layoutResID);
        initView();
        bindEvent();
        initData();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initView();
        bindEvent();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarBackgroundRes(this,R.drawable.shape_bg_status_bar);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(oBaseActiviy_Broad);
        isRegisterEvent();
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    /**
     * The return type is inferred from the assignment target, so a wrong target type fails with
     * ClassCastException at the call site, not here.
     */
    protected <E extends View> E F(@IdRes int id) {
        return super.findViewById(id);
    }

    protected <E extends View> E F(@NonNull View v, @IdRes int id) {
        return v.findViewById(id);
    }

    /**
     * Registers this activity as the listener, so the click reaches processClick through onClick.
     */
    protected <E extends View> void C(@NonNull E view) {
        view.setOnClickListener(this);
    }

    /**
     * 显示
     *
     * @param desc
     */
    public void showToast(String desc) {
        Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
    }

    /**
     * 描    述：标题部分的注册广播
     */
    private MyBaseActiviy_Broad oBaseActiviy_Broad;
    public class MyBaseActiviy_Broad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, so only intents that carry closeAll set to 1 finish
            // the activity; any other value is ignored.
            int iType =intent.getIntExtra("closeAll",0);
            if (iType == 1){ //closeAll

                finish();
            }
        }
    }
}
