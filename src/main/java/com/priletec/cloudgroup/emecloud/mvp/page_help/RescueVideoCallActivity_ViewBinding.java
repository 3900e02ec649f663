/*
 * Connects the activity's view fields and click handler to the inflated layout, and disconnects
 * them again. The constructor finds each required view by id in the source view and stores it in
 * the matching activity field. It also attaches a debouncing click listener to the back, camera
 * and hang-up views that passes clicks to the activity's onClick. unbind clears those fields and
 * listeners and works only once.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_help;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.priletec.cloudgroup.emecloud.R;

public class RescueVideoCallActivity_ViewBinding implements Unbinder {
  private RescueVideoCallActivity target;

  private View llBackView;
  private View ivCameraView;
  private View ivHangUpView;

  @UiThread
  public RescueVideoCallActivity_ViewBinding(RescueVideoCallActivity target) {
    // When only the activity is given, lookups search the window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RescueVideoCallActivity_ViewBinding(final RescueVideoCallActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field when the id is missing from the layout
    // or the view has another type, so a layout mismatch fails at bind time instead of showing up
    // later as a null.
    target.tv_room_id = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tv_room_id'", TextView.class);
    target.tcvv_rescue_video_0 = Utils.findRequiredViewAsType(source, R.id.tcvv_rescue_video_0, "field 'tcvv_rescue_video_0'", TXCloudVideoView.class);
    target.mLocalPreviewView = Utils.findRequiredViewAsType(source, R.id.tcvv_local_preview, "field 'mLocalPreviewView'", TXCloudVideoView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // The view is kept so unbind can remove its listener later.
    llBackView = view;
    // DebouncingOnClickListener ignores a click that comes while an earlier one is still being
    // handled, so a quick double tap on hang-up reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onClick'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    ivCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hang_up, "field 'ivHangUp' and method 'onClick'");
    target.ivHangUp = Utils.castView(view, R.id.iv_hang_up, "field 'ivHangUp'", ImageView.class);
    ivHangUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chronometerCallDuration = Utils.findRequiredViewAsType(source, R.id.chronometer_call_duration, "field 'chronometerCallDuration'", Chronometer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RescueVideoCallActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_room_id = null;
    target.tcvv_rescue_video_0 = null;
    target.mLocalPreviewView = null;
    target.llBack = null;
    target.ivCamera = null;
    target.ivHangUp = null;
    target.chronometerCallDuration = null;

    // Removing the listeners drops their references to the activity, so views that outlive it do
    // not keep it in memory.
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
    ivHangUpView.setOnClickListener(null);
    ivHangUpView = null;
  }
}
