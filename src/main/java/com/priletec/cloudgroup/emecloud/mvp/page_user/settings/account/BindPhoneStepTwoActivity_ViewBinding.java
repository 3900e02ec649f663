/*
 * Connects BindPhoneStepTwoActivity's five annotated fields to the views of its layout, and routes
 * taps on the next and countdown views to the activity's onClick. unbind clears the fields and
 * removes both listeners. The lookup root is the window's decor view unless another root is
 * passed.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

public class BindPhoneStepTwoActivity_ViewBinding implements Unbinder {
  private BindPhoneStepTwoActivity target;

  private View view2131297262;

  private View view2131297283;

  @UiThread
  public BindPhoneStepTwoActivity_ViewBinding(BindPhoneStepTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneStepTwoActivity_ViewBinding(final BindPhoneStepTwoActivity target,
      View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etCode'", EditText.class);
    // tvWrong is looked up only; it gets no listener, and verify changes its visibility.
    target.tvWrong = Utils.findRequiredViewAsType(source, R.id.tv_wrong_code_hint, "field 'tvWrong'", TextView.class);
    // One lookup serves both the field and the click binding, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_bind_phone_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_bind_phone_next, "field 'tvNext'", TextView.class);
    view2131297262 = view;
    // Repeat taps that come in too quickly are dropped before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_countdown, "field 'tvCountDown' and method 'onClick'");
    target.tvCountDown = Utils.castView(view, R.id.tv_code_countdown, "field 'tvCountDown'", TextView.class);
    view2131297283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneStepTwoActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvWrong = null;
    target.tvNext = null;
    target.tvCountDown = null;

    // Removing the listeners drops the references to the activity that the anonymous listeners
    // hold.
    view2131297262.setOnClickListener(null);
    view2131297262 = null;
    view2131297283.setOnClickListener(null);
    view2131297283 = null;
  }
}
