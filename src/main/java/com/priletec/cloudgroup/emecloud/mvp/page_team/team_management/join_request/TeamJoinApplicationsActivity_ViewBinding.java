/*
 * Connects the activity to its layout. It looks up the RecyclerView into rvApplications and routes
 * taps on both batch buttons to the activity's onClick, then undoes all of this in unbind.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.join_request;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

public class TeamJoinApplicationsActivity_ViewBinding implements Unbinder {
  private TeamJoinApplicationsActivity target;

  /**
   * Kept only so unbind can detach the approve-all listener; view7f090413 does the same for
   * decline-all.
   */
  private View view7f0903ea;

  private View view7f090413;

  @UiThread
  public TeamJoinApplicationsActivity_ViewBinding(TeamJoinApplicationsActivity target) {
    // With no explicit root, the window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamJoinApplicationsActivity_ViewBinding(final TeamJoinApplicationsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is missing from the layout, naming the field or method in the
    // message.
    target.rvApplications = Utils.findRequiredViewAsType(source, R.id.rv_applications, "field 'rvApplications'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_approve_all, "method 'onClick'");
    view7f0903ea = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap does
    // not send the batch request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_decline_all, "method 'onClick'");
    view7f090413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamJoinApplicationsActivity target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvApplications = null;

    view7f0903ea.setOnClickListener(null);
    view7f0903ea = null;
    view7f090413.setOnClickListener(null);
    view7f090413 = null;
  }
}
