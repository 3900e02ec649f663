/*
 * Connects MainUserInformActivity to its layout. It fills the five profile TextView fields and
 * routes clicks on the edit, back and message buttons to onClick. unbind nulls those fields,
 * removes the listeners and releases the activity.
 */
package com.priletec.cloudgroup.emecloud.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

/**
 * 个人信息展示
 */
public class MainUserInformActivity_ViewBinding implements Unbinder {
  private MainUserInformActivity target;

  private View view7f09007e;

  private View view7f0900b4;

  private View view7f0900b6;

  /**
   * The single-argument form binds against the activity's decor view, which covers its whole
   * content.
   */
  @UiThread
  public MainUserInformActivity_ViewBinding(MainUserInformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainUserInformActivity_ViewBinding(final MainUserInformActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView. The string
    // names the field in that error.
    target.mnameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mnameTextView'", TextView.class);
    target.mbrithTextView = Utils.findRequiredViewAsType(source, R.id.tv_brithday, "field 'mbrithTextView'", TextView.class);
    target.mgendeTextView = Utils.findRequiredViewAsType(source, R.id.tv_gende, "field 'mgendeTextView'", TextView.class);
    target.msingTextView = Utils.findRequiredViewAsType(source, R.id.tv_sig, "field 'msingTextView'", TextView.class);
    target.mlocalTextView = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'mlocalTextView'", TextView.class);
    // view7f09007e keeps the edit button so unbind can clear its listener later.
    view = Utils.findRequiredView(source, R.id.bt_editor, "method 'onClick'");
    view7f09007e = view;
    // The debouncing listener drops quick repeat taps, so one burst of taps opens the edit screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_backward, "method 'onClick'");
    view7f0900b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_inform, "method 'onClick'");
    view7f0900b6 = view;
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
    // A local copy lets the fields be cleared after this.target is nulled. A second unbind finds
    // null and throws.
    MainUserInformActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views stops the activity from holding on to the old layout.
    target.mnameTextView = null;
    target.mbrithTextView = null;
    target.mgendeTextView = null;
    target.msingTextView = null;
    target.mlocalTextView = null;

    // Removing each listener ends the link from the view back to the target, and then the stored
    // view is released.
    view7f09007e.setOnClickListener(null);
    view7f09007e = null;
    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
    view7f0900b6.setOnClickListener(null);
    view7f0900b6 = null;
  }
}
