/*
 * Connects LoginNewActivity's layout to its fields and click handler. The constructor looks up
 * each required view by id, casts it into the activity's field, and attaches a
 * DebouncingOnClickListener that forwards to target.onClick. unbind reverses this by nulling the
 * fields and detaching the listeners. The six clickable views are kept in their own fields so
 * their listeners can be removed; login_wx, button_backward and iv_wechat_login get a listener but
 * no activity field.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private LoginNewActivity target;

  private View buttonRegView;
  private View loginButtonView;
  private View findView;
  private View loginWxView;
  private View backwardView;
  private View wechatLoginView;

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // Searches from the window's decor view, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.button_reg, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = Utils.castView(view, R.id.button_reg, "field 'mBtnRegister'", Button.class);
    buttonRegView = view;
    // The debouncing listener keeps a quick double tap from reaching onClick twice. The view
    // passed in lets onClick switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views that have no click handler are found and cast in a single call.
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'mEtUserName'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.pass, "field 'mEtPassword'", EditText.class);
    target.mCbRember = Utils.findRequiredViewAsType(source, R.id.cb_rem, "field 'mCbRember'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.bt_login, "field 'mBtnLogin'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find, "field 'mTvFindPwd' and method 'onClick'");
    target.mTvFindPwd = Utils.castView(view, R.id.tv_find, "field 'mTvFindPwd'", TextView.class);
    findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This id is looked up only to attach a click listener; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.login_wx, "method 'onClick'");
    loginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_backward, "method 'onClick'");
    backwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onClick'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginNewActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    target.mBtnRegister = null;
    target.mEtUserName = null;
    target.mEtPassword = null;
    target.mCbRember = null;
    target.mBtnLogin = null;
    target.mTvFindPwd = null;

    // Removing each listener drops the view's reference back to the activity through the anonymous
    // listener.
    buttonRegView.setOnClickListener(null);
    buttonRegView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    findView.setOnClickListener(null);
    findView = null;
    loginWxView.setOnClickListener(null);
    loginWxView = null;
    backwardView.setOnClickListener(null);
    backwardView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
  }
}
