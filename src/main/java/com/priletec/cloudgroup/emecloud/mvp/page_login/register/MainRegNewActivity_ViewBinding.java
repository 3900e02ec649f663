/*
 * Connects MainRegNewActivity's annotated fields to the views of its layout, and routes its two
 * clickable controls to onViewClicked. The one-argument constructor uses the window's decor view
 * as the root for the lookups, which the two-argument constructor performs. unbind undoes the
 * field assignments and listeners, and it can succeed only once per instance.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_login.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hyphenate.easeui.app.view.TitleView;
import com.priletec.cloudgroup.emecloud.R;

public class MainRegNewActivity_ViewBinding implements Unbinder {
  private MainRegNewActivity target;

  /**
   * The view is kept so that unbind can detach the click listener from the same view it was set
   * on.
   */
  private View view2131296995;

  private View view2131296390;

  @UiThread
  public MainRegNewActivity_ViewBinding(MainRegNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainRegNewActivity_ViewBinding(final MainRegNewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type. The quoted
    // text names the field in that error.
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.regis_yhm_sj, "field 'mEtUserName'", EditText.class);
    target.mEtVertifyCode = Utils.findRequiredViewAsType(source, R.id.regis_yhm_yzm, "field 'mEtVertifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regis_hqyzm, "field 'mBtnGetVertifyCode' and method 'onViewClicked'");
    target.mBtnGetVertifyCode = Utils.castView(view, R.id.regis_hqyzm, "field 'mBtnGetVertifyCode'", TextView.class);
    view2131296995 = view;
    // The debouncing listener ignores a further click until the current one has been handled,
    // which keeps a quick double tap from firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.regis_pass, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_reg_zc, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = Utils.castView(view, R.id.bt_reg_zc, "field 'mBtnRegister'", Button.class);
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_password = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tv_password'", TextView.class);
    target.et_regis_pass_confirm = Utils.findRequiredViewAsType(source, R.id.et_regis_pass_confirm, "field 'et_regis_pass_confirm'", EditText.class);
    target.ttv_title = Utils.findRequiredViewAsType(source, R.id.ttv_title, "field 'ttv_title'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainRegNewActivity target = this.target;
    // A second unbind call throws, because target is set to null on the line below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUserName = null;
    target.mEtVertifyCode = null;
    target.mBtnGetVertifyCode = null;
    target.mEtPwd = null;
    target.mBtnRegister = null;
    target.tv_password = null;
    target.et_regis_pass_confirm = null;
    target.ttv_title = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity.
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
  }
}
