/*
 * Wires the user-centre screen's views to a MainUserCenterActivity. The constructor looks up two
 * views straight into the activity's fields and casts the settings row into a third. It then gives
 * nine clickable views a debouncing listener that hands every click to the one
 * target.onClick(View). Each clickable view is also kept in a field of its own so that unbind()
 * can detach its listener later. unbind() may run only once, and it clears both the activity's
 * fields and its own.
 */
package com.priletec.cloudgroup.emecloud.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

/**
 * Binds the old user centre's avatar, verification button and settings row, and routes the rows of its
 * @OnClick list to MainUserCenterActivity.onClick.
 */
public class MainUserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(), which sets it to null; unbind() then uses that null to detect a second
   * call.
   */
  private MainUserCenterActivity target;

  /**
   * Kept only so that unbind() can remove the listener set on this view; each view_ field below
   * follows the same pattern.
   */
  private View view_user_info;

  private View view_user_EmeContact;

  private View view_user_Collect;

  private View view_user_Healthrecord;

  private View view_user_res_rec;

  private View view_user_settings;

  private View view_bt_logout;

  private View view_user_joinV;

  private View view_user_Guide;

  /**
   * Must run on the main thread after the layout has been inflated, because source is searched for
   * every id as a required view and any missing id fails with the quoted description in its
   * message.
   */
  @UiThread
  public MainUserCenterActivity_ViewBinding(final MainUserCenterActivity target, View source) {
    this.target = target;

    // Reused for each lookup, so its value is copied into the matching view_ field before the next
    // lookup overwrites it.
    View view;
    // The quoted string is used only in the failure message, when the id is absent or the view
    // there is not an ImageView.
    target.mPictureIv = Utils.findRequiredViewAsType(source, R.id.head, "field 'mPictureIv'", ImageView.class);
    target.midButton = Utils.findRequiredViewAsType(source, R.id.bt_ientify, "field 'midButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.LL_user_info, "method 'onClick'");
    view_user_info = view;
    // DebouncingOnClickListener drops further clicks, on this view and on any other debounced
    // view, until the main thread has run the re-enable it posts, so a double tap on a row acts
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row calls the same method with the clicked view, so onClick has to tell the rows
        // apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.LL_user_EmeContact, "method 'onClick'");
    view_user_EmeContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.LL_user_Collect, "method 'onClick'");
    view_user_Collect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.LL_user_Healthrecord, "method 'onClick'");
    view_user_Healthrecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.LL_user_res_rec, "method 'onClick'");
    view_user_res_rec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The settings row is the only view that is both a field and a click source, so it is found
    // once and then cast; the cast fails if the view at that id is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.LL_user_settings, "field 'usersettings' and method 'onClick'");
    target.usersettings = Utils.castView(view, R.id.LL_user_settings, "field 'usersettings'", LinearLayout.class);
    view_user_settings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "method 'onClick'");
    view_bt_logout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.LL_user_joinV, "method 'onClick'");
    view_user_joinV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_Guide, "method 'onClick'");
    view_user_Guide = view;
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
    MainUserCenterActivity target = this.target;
    // A second unbind() stops here instead of calling setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to these views even if the activity
    // object lives on.
    target.mPictureIv = null;
    target.midButton = null;
    target.usersettings = null;

    // Removing each listener also drops the anonymous listener's reference to target.
    view_user_info.setOnClickListener(null);
    view_user_info = null;
    view_user_EmeContact.setOnClickListener(null);
    view_user_EmeContact = null;
    view_user_Collect.setOnClickListener(null);
    view_user_Collect = null;
    view_user_Healthrecord.setOnClickListener(null);
    view_user_Healthrecord = null;
    view_user_res_rec.setOnClickListener(null);
    view_user_res_rec = null;
    view_user_settings.setOnClickListener(null);
    view_user_settings = null;
    view_bt_logout.setOnClickListener(null);
    view_bt_logout = null;
    view_user_joinV.setOnClickListener(null);
    view_user_joinV = null;
    view_user_Guide.setOnClickListener(null);
    view_user_Guide = null;
  }
}
