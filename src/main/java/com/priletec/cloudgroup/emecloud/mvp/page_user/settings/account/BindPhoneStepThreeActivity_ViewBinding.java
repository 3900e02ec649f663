/*
 * Assigns BindPhoneStepThreeActivity's input and next views from the layout and clears them in
 * unbind. The activity sets the next view's listener itself, so nothing else is attached or
 * removed here.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

public class BindPhoneStepThreeActivity_ViewBinding implements Unbinder {
  private BindPhoneStepThreeActivity target;

  @UiThread
  public BindPhoneStepThreeActivity_ViewBinding(BindPhoneStepThreeActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneStepThreeActivity_ViewBinding(BindPhoneStepThreeActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneStepThreeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvNext = null;
  }
}
