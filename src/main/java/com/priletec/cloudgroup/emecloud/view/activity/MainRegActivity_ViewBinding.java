/*
 * Finds the get-code, register and login views in MainRegActivity's layout and sends their clicks
 * to its onClick. Each click goes through a debouncing listener. unbind removes the listeners and
 * releases the views and the activity.
 */
package com.priletec.cloudgroup.emecloud.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

public class MainRegActivity_ViewBinding implements Unbinder {
  private MainRegActivity target;

  private View view7f0902e3;

  private View view7f090086;

  private View view7f090083;

  @UiThread
  public MainRegActivity_ViewBinding(MainRegActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainRegActivity_ViewBinding(final MainRegActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so binding fails at once rather than leaving a
    // null view.
    view = Utils.findRequiredView(source, R.id.regis_hqyzm, "method 'onClick'");
    view7f0902e3 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_reg_zc, "method 'onClick'");
    view7f090086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onClick'");
    view7f090083 = view;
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
    // A second unbind throws, because target is cleared on the first call.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0902e3.setOnClickListener(null);
    view7f0902e3 = null;
    view7f090086.setOnClickListener(null);
    view7f090086 = null;
    view7f090083.setOnClickListener(null);
    view7f090083 = null;
  }
}
