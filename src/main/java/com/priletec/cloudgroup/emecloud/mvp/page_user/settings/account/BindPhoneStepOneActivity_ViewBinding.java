/*
 * Fills BindPhoneStepOneActivity's two view fields from the layout root, which is the window's
 * decor view by default, and nulls them again on unbind. No click listeners are attached here; the
 * activity sets its own after binding.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

public class BindPhoneStepOneActivity_ViewBinding implements Unbinder {
  private BindPhoneStepOneActivity target;

  @UiThread
  public BindPhoneStepOneActivity_ViewBinding(BindPhoneStepOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneStepOneActivity_ViewBinding(BindPhoneStepOneActivity target, View source) {
    this.target = target;

    // Both views are required; a missing id raises an error naming the field instead of leaving it
    // null.
    target.tvBindPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_number, "field 'tvBindPhoneNum'", TextView.class);
    target.tvBindPhoneChange = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_change, "field 'tvBindPhoneChange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneStepOneActivity target = this.target;
    // The first call clears target, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBindPhoneNum = null;
    target.tvBindPhoneChange = null;
  }
}
