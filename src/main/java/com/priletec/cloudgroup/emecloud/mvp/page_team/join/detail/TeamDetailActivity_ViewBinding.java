/*
 * Connects TeamDetailActivity's annotated fields to the views in its layout. It also wires the
 * cancel and apply texts to the activity's onClick handler through ButterKnife's debouncing
 * listener. unbind() reverses this by clearing every field and both listeners, and it may run only
 * once.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.join.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.hyphenate.easeui.app.view.TitleView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.priletec.cloudgroup.emecloud.R;

public class TeamDetailActivity_ViewBinding implements Unbinder {
  private TeamDetailActivity target;

  /**
   * Kept so unbind() can remove the click listeners installed below.
   */
  private View cancelView;
  private View applyView;

  @UiThread
  public TeamDetailActivity_ViewBinding(TeamDetailActivity target) {
    // Without an explicit source, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamDetailActivity_ViewBinding(final TeamDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required; the description string names the field in the error raised when the
    // id is missing or the view has another type.
    target.ttvTitle = Utils.findRequiredViewAsType(source, R.id.ttv_title, "field 'ttvTitle'", TitleView.class);
    target.vStatus = Utils.findRequiredView(source, R.id.section_status, "field 'vStatus'");
    target.tvStatusMain = Utils.findRequiredViewAsType(source, R.id.tv_status_main, "field 'tvStatusMain'", TextView.class);
    target.tvStatusInfo = Utils.findRequiredViewAsType(source, R.id.tv_status_info, "field 'tvStatusInfo'", TextView.class);
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tvTeamName'", TextView.class);
    target.qivTeamAvatar = Utils.findRequiredViewAsType(source, R.id.qiv_team_avatar, "field 'qivTeamAvatar'", QMUIRadiusImageView.class);
    target.tvTeamSlogan = Utils.findRequiredViewAsType(source, R.id.tv_team_slogan, "field 'tvTeamSlogan'", TextView.class);
    target.mvBaseLoc = Utils.findRequiredViewAsType(source, R.id.mv_base_loc, "field 'mvBaseLoc'", MapView.class);
    target.llApply = Utils.findRequiredViewAsType(source, R.id.ll_apply, "field 'llApply'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click binding, so the view is found once and cast
    // afterwards.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener filters out rapid repeated taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onClick'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamDetailActivity target = this.target;
    // A second unbind() throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ttvTitle = null;
    target.vStatus = null;
    target.tvStatusMain = null;
    target.tvStatusInfo = null;
    target.tvTeamName = null;
    target.qivTeamAvatar = null;
    target.tvTeamSlogan = null;
    target.mvBaseLoc = null;
    target.llApply = null;
    target.tvCancel = null;
    target.tvApply = null;

    // Listeners are removed so the views no longer call into the released activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
