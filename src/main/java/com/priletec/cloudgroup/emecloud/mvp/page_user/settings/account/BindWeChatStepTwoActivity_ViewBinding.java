/*
 * Wires up BindWeChatStepTwoActivity's five views from the given root. etPhone, etCode and
 * ivAvatar are looked up and cast. The next button and the countdown label also get debouncing
 * click listeners, and both forward to the activity's single onClick, which tells them apart by
 * view id. The two clickable views are kept in fields so unbind can detach their listeners. unbind
 * clears every bound field and may run only once.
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

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.priletec.cloudgroup.emecloud.R;

public class BindWeChatStepTwoActivity_ViewBinding implements Unbinder {
  private BindWeChatStepTwoActivity target;

  private View nextView;

  private View countDownView;

  @UiThread
  public BindWeChatStepTwoActivity_ViewBinding(BindWeChatStepTwoActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindWeChatStepTwoActivity_ViewBinding(final BindWeChatStepTwoActivity target,
      View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etCode'", EditText.class);
    // The description string goes into the error raised when the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_bind_phone_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_bind_phone_next, "field 'tvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reuses the same local variable; countDownView keeps its own reference so unbind can reach
    // this view.
    view = Utils.findRequiredView(source, R.id.tv_code_countdown, "field 'tvCountDown' and method 'onClick'");
    target.tvCountDown = Utils.castView(view, R.id.tv_code_countdown, "field 'tvCountDown'", TextView.class);
    countDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", QMUIRadiusImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindWeChatStepTwoActivity target = this.target;
    // A repeated unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvNext = null;
    target.tvCountDown = null;
    target.ivAvatar = null;

    // Detaching both listeners drops the anonymous classes' hold on the activity.
    nextView.setOnClickListener(null);
    nextView = null;
    countDownView.setOnClickListener(null);
    countDownView = null;
  }
}
