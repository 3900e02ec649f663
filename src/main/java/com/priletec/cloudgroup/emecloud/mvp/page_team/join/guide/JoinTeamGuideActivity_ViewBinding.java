/*
 * Fills the activity's view fields by ID from a source view, failing through the findRequiredView
 * helpers if any view is missing. It also wires both "other" text views to the activity's onClick.
 * The one-argument constructor uses the window's decor view as the source. unbind clears the
 * fields and the click listeners and may run only once per binding.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.join.guide;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hyphenate.easeui.app.view.TitleView;
import com.priletec.cloudgroup.emecloud.R;

public class JoinTeamGuideActivity_ViewBinding implements Unbinder {
  private JoinTeamGuideActivity target;

  /**
   * These are kept only so unbind can remove the click listeners installed on them.
   */
  private View nearbyTeamView;
  private View recommendTeamView;

  @UiThread
  public JoinTeamGuideActivity_ViewBinding(JoinTeamGuideActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public JoinTeamGuideActivity_ViewBinding(final JoinTeamGuideActivity target, View source) {
    this.target = target;

    target.rvAppliedTeams = Utils.findRequiredViewAsType(source, R.id.rv_applied_team, "field 'rvAppliedTeams'", RecyclerView.class);
    target.rvNearbyTeam = Utils.findRequiredViewAsType(source, R.id.rv_nearby_team, "field 'rvNearbyTeam'", RecyclerView.class);
    target.rvRecommendTeam = Utils.findRequiredViewAsType(source, R.id.rv_recommend_team, "field 'rvRecommendTeam'", RecyclerView.class);
    target.rlAppliedTeams = Utils.findRequiredViewAsType(source, R.id.rl_applied_team, "field 'rlAppliedTeams'", RelativeLayout.class);
    target.rlNearbyTeam = Utils.findRequiredViewAsType(source, R.id.rl_nearby_team, "field 'rlNearbyTeam'", RelativeLayout.class);
    target.rlRecommendTeam = Utils.findRequiredViewAsType(source, R.id.rl_recommend_team, "field 'rlRecommendTeam'", RelativeLayout.class);
    View view;
    // This view backs both a field and the onClick method, so it is found once as a plain View,
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_other_nearby_team, "field 'tvOtherNearbyTeam' and method 'onClick'");
    target.tvOtherNearbyTeam = Utils.castView(view, R.id.tv_other_nearby_team, "field 'tvOtherNearbyTeam'", TextView.class);
    nearbyTeamView = view;
    // Clicks pass through DebouncingOnClickListener, which drops rapid repeat clicks, before
    // reaching the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_recommend_team, "field 'tvOtheRecommendTeam' and method 'onClick'");
    target.tvOtheRecommendTeam = Utils.castView(view, R.id.tv_other_recommend_team, "field 'tvOtheRecommendTeam'", TextView.class);
    recommendTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ttvJoinTeamGuide = Utils.findRequiredViewAsType(source, R.id.ttv_join_team_guide, "field 'ttvJoinTeamGuide'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinTeamGuideActivity target = this.target;
    // A second call finds target already null and throws, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the bound views be released along with the binding.
    target.rvAppliedTeams = null;
    target.rvNearbyTeam = null;
    target.rvRecommendTeam = null;
    target.rlAppliedTeams = null;
    target.rlNearbyTeam = null;
    target.rlRecommendTeam = null;
    target.tvOtherNearbyTeam = null;
    target.tvOtheRecommendTeam = null;
    target.ttvJoinTeamGuide = null;

    // Removing the listeners drops the references they hold to the activity.
    nearbyTeamView.setOnClickListener(null);
    nearbyTeamView = null;
    recommendTeamView.setOnClickListener(null);
    recommendTeamView = null;
  }
}
