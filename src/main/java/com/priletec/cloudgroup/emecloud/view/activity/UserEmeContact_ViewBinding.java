/*
 * Connects UserEmeContact's annotated fields and click handler to views in its layout, and undoes
 * that connection in unbind. The one-argument constructor searches the activity's decor view, so
 * setContentView must have run first. bt_addemecon fills mButton, and both it and button_backward
 * pass clicks to target.onClick through a DebouncingOnClickListener. tv_hint fills mTextView and
 * ll_noememcontact fills mLinearLayout. The two clickable views are kept in fields so that unbind
 * can detach their listeners.
 */
package com.priletec.cloudgroup.emecloud.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

public class UserEmeContact_ViewBinding implements Unbinder {
  private UserEmeContact target;

  private View view7f09007c;

  private View view7f0900b4;

  @UiThread
  public UserEmeContact_ViewBinding(UserEmeContact target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEmeContact_ViewBinding(final UserEmeContact target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method that the view serves, for use in the
    // lookup's error message.
    view = Utils.findRequiredView(source, R.id.bt_addemecon, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.bt_addemecon, "field 'mButton'", Button.class);
    view7f09007c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTextView'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_noememcontact, "field 'mLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_backward, "method 'onClick'");
    view7f0900b4 = view;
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
    UserEmeContact target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.mTextView = null;
    target.mLinearLayout = null;

    // Detaching the listeners stops the kept views from calling back into the activity once it is
    // unbound.
    view7f09007c.setOnClickListener(null);
    view7f09007c = null;
    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
  }
}
