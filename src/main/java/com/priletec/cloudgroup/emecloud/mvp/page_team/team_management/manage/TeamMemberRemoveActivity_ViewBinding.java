/*
 * Binds the RecyclerView with id rv_remove_member into TeamMemberRemoveActivity's rvRemoveMember
 * field, failing if the view is missing, and clears that field again on unbind.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.manage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

public class TeamMemberRemoveActivity_ViewBinding implements Unbinder {
  private TeamMemberRemoveActivity target;

  @UiThread
  public TeamMemberRemoveActivity_ViewBinding(TeamMemberRemoveActivity target) {
    // Uses the window's decor view as the root in which rv_remove_member is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamMemberRemoveActivity_ViewBinding(TeamMemberRemoveActivity target, View source) {
    this.target = target;

    target.rvRemoveMember = Utils.findRequiredViewAsType(source, R.id.rv_remove_member, "field 'rvRemoveMember'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMemberRemoveActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRemoveMember = null;
  }
}
