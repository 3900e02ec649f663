/*
 * Robolectric tests of finding and joining teams. They cover the guide screen with its applied,
 * nearby and recommended lists, the search screen with active-team tags and paged results, and
 * TeamDetailActivity, whose layout follows the user's join status. setUp signs in, then sets the
 * app's current position and area code to LAT, LNG and 440402, so teams created near those
 * coordinates count as nearby. The helpers read list contents through adapters (names, results)
 * and drive the keyword box through the editor's search action (search). openFromGuide taps the
 * single nearby team and returns the intent together with the status the guide chose.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.join;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.refreshed;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.text;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LAT;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LNG;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.join;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.me;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.signIn;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.team;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.page_team.PriletecChatActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_team.adapter.TeamAdapter;
import com.priletec.cloudgroup.emecloud.mvp.page_team.join.detail.JoinTeamDetailPresenter;
import com.priletec.cloudgroup.emecloud.mvp.page_team.join.detail.TeamDetailActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_team.join.guide.JoinTeamGuideActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_team.join.search.JoinTeamSearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apistub.Teams;

@RunWith(RobolectricTestRunner.class)
public class JoinTeamTest {

    @Before
    public void setUp() {
        // signIn resets the back end, so the static App fields are set afterwards for every test.
        signIn();
        App.currentLat = LAT;
        App.currentLon = LNG;
        App.areaCode = 440402;
    }

    @Test
    public void theGuideShowsAppliedNearbyAndRecommendedTeams() {
        // Six teams lie 0.001 degrees of latitude apart north of the current position, and one
        // team lies a whole degree away. Only the far team must stay out of the nearby list.
        for (int i = 1; i <= 6; i++) team("1390000001" + i, "附近" + i + "队", LAT + i * 0.001, LNG);
        team("13900000020", "远方队", LAT + 1, LNG);
        Teams.JoinRequest applied = new Teams.JoinRequest();
        // Team id 1 is the first team created after the reset, so this request marks it as the
        // only applied team.
        applied.teamId = 1;
        applied.userId = me.id;
        server().teams.requests.add(applied);

        JoinTeamGuideActivity guide = launch(JoinTeamGuideActivity.class, new Intent());
        // With six nearby teams, the nearby and recommended sections each show four, and the
        // applied section shows the single requested team.
        waitFor("the three sections", () -> names(guide, R.id.rv_applied_team).size() == 1
                && names(guide, R.id.rv_nearby_team).size() == 4 && names(guide, R.id.rv_recommend_team).size() == 4);
        assertEquals("附近1队", names(guide, R.id.rv_applied_team).get(0));
        assertTrue(guide.findViewById(R.id.rl_applied_team).isShown());
        List<String> nearby = names(guide, R.id.rv_nearby_team);
        assertFalse(nearby.contains("远方队"));
        // A new pick may match the old one, so the button is clicked up to 30 times until the
        // nearby list changes. The test then requires that a change happened, that four teams are
        // still shown and that the far team is still absent.
        for (int i = 0; i < 30 && names(guide, R.id.rv_nearby_team).equals(nearby); i++) {
            guide.findViewById(R.id.tv_other_nearby_team).performClick();
            idle();
        }
        assertNotEquals("换一批 shows another pick", nearby, names(guide, R.id.rv_nearby_team));
        assertEquals(4, names(guide, R.id.rv_nearby_team).size());
        assertFalse(names(guide, R.id.rv_nearby_team).contains("远方队"));
    }

    @Test
    public void searchShowsActiveTeamsThenFindsByNameWithLoadMore() {
        // Twelve teams match the keyword and one does not. All sit at the same spot, and ten of
        // them appear as active-team tags.
        for (int i = 1; i <= 12; i++) team("139000000" + (10 + i), "救援" + i + "队", LAT, LNG);
        team("13900000030", "消防一队", LAT, LNG);
        JoinTeamSearchActivity search = launch(JoinTeamSearchActivity.class, new Intent());
        ViewGroup tags = search.findViewById(R.id.tg_active_team);
        waitFor("the active teams", () -> tags.getChildCount() == 10);

        // The first page holds 10 results. Loading more must bring the total to 12 on page 2 and
        // then show the footer's no-more-data text.
        search(search, "救援", 10);
        assertTrue(search.findViewById(R.id.srl).isShown());
        assertFalse(search.findViewById(R.id.cl_active_team).isShown());
        SmartRefreshLayout srl = search.findViewById(R.id.srl);
        srl.autoLoadMore(); // what a drag up at the end of the list does
        refreshed("the last page", () -> results(search).getItemCount() == 12);
        assertEquals(2, search.baseCurrentPage);
        refreshed("no more data", () -> findText(srl, search.getString(R.string.srl_footer_nothing)) != null);
        // A search with a new keyword must reset the page and the end-of-data state, since the
        // repeated search for the first keyword again starts at page 1 and loads its second page.
        search(search, "消防", 1);
        search(search, "救援", 10);
        srl.autoLoadMore();
        refreshed("the next page of the new search", () -> results(search).getItemCount() == 12);

        tags.getChildAt(0).performClick();
        waitFor("the team", () -> shadowOf(search).peekNextStartedActivity() != null);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(TeamDetailActivity.class.getName(), open.getComponent().getClassName());
        // The first tag opens the detail screen with groupId "1", the id of the first team
        // created.
        assertEquals("1", open.getStringExtra("groupId"));
    }

    @Test
    public void aSearchWithoutResultsEndsItsLoading() {
        team("13900000011", "救援一队", LAT, LNG);
        JoinTeamSearchActivity search = launch(JoinTeamSearchActivity.class, new Intent());
        // A search that finds nothing still shows the result list, with zero items, and ends on
        // page 1.
        search(search, "消防", 0);
        assertTrue(search.findViewById(R.id.srl).isShown());

        ((EditText) search.findViewById(R.id.et_keyword)).setText(" ");
        ((EditText) search.findViewById(R.id.et_keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A blank keyword makes the screen report failure with a toast, and the loading dialog it
        // showed must still close.
        waitFor("the refusal", () -> "获取搜索结果失败".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void openingATeamFollowsMyJoinStatus() {
        Teams.Team team = team("13900000011", "救援一队", LAT + 0.001, LNG);

        // From the guide, a team the user has not applied to opens with the join status. The
        // screen shows the name, the slogan that team() built, the map centred on the team's
        // coordinates and no status section.
        TeamDetailActivity detail = launch(TeamDetailActivity.class, openFromGuide(JoinTeamDetailPresenter.STATUS_TYPE_JOIN));
        waitFor("the team's details", () -> "救援一队".equals(text(detail, R.id.tv_team_name)));
        assertEquals("救援一队的口号", text(detail, R.id.tv_team_slogan));
        MapStatus place = ((MapView) detail.findViewById(R.id.mv_base_loc)).getMap().getMapStatus();
        assertEquals(LAT + 0.001, place.target.latitude, 1e-9);
        assertEquals(LNG, place.target.longitude, 1e-9);
        assertFalse(detail.findViewById(R.id.section_status).isShown());
        // Applying finishes the screen and records one request from the user on the server.
        detail.findViewById(R.id.tv_apply).performClick();
        waitFor("the request", detail::isFinishing);
        assertEquals("提交申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(me.id, server().teams.requests.get(0).userId);

        // Because the request now exists, the guide opens the same team with the applied status,
        // which shows the waiting texts and hides the apply bar.
        TeamDetailActivity waiting = launch(TeamDetailActivity.class, openFromGuide(JoinTeamDetailPresenter.STATUS_TYPE_JOIN_APPLIED));
        assertEquals(waiting.getString(R.string.you_have_applied_this_team), text(waiting, R.id.tv_status_main));
        assertEquals(waiting.getString(R.string.please_wait_for_review), text(waiting, R.id.tv_status_info));
        assertFalse(waiting.findViewById(R.id.ll_apply).isShown());

        // Once the user is a member, the guide opens the team's chat instead. That intent carries
        // no status extra, so the -1 default is expected.
        join(team, me);
        Intent chat = openFromGuide(-1);
        assertEquals(PriletecChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(team.groupId, chat.getStringExtra("groupId"));
    }

    /** Taps the only nearby team of a new guide screen; returns the screen it opens, with the status expected. */
    private static Intent openFromGuide(int status) {
        JoinTeamGuideActivity guide = launch(JoinTeamGuideActivity.class, new Intent());
        RecyclerView nearby = guide.findViewById(R.id.rv_nearby_team);
        // Every call launches a new guide and waits for exactly one nearby row, so the calling
        // test must have created exactly one nearby team.
        waitFor("the nearby team", () -> nearby.getChildCount() == 1);
        nearby.getChildAt(0).performClick();
        waitFor("the team", () -> shadowOf(guide).peekNextStartedActivity() != null);
        Intent open = shadowOf(guide).getNextStartedActivity();
        assertEquals(status, open.getIntExtra(JoinTeamDetailPresenter.TAG_STATUS, -1));
        return open;
    }

    private static void search(JoinTeamSearchActivity search, String keyword, int found) {
        ((EditText) search.findViewById(R.id.et_keyword)).setText(keyword);
        ((EditText) search.findViewById(R.id.et_keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for the loading dialog to close, then expects the exact result count with the page
        // counter back at 1.
        waitFor("the results of " + keyword, () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(found, results(search).getItemCount());
        assertEquals(1, search.baseCurrentPage);
    }

    private static RecyclerView.Adapter results(JoinTeamSearchActivity search) {
        return ((RecyclerView) search.findViewById(R.id.rv_search_result)).getAdapter();
    }

    private static List<String> names(Activity screen, int list) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter adapter = ((RecyclerView) screen.findViewById(list)).getAdapter();
        // Returns an empty list while no adapter is set, so waitFor conditions can poll before
        // loading finishes. The casts assume a TeamAdapter holding TeamDetailBean items.
        if (adapter != null) for (Object team : ((TeamAdapter) adapter).getData()) names.add(((TeamDetailBean) team).getGroName());
        return names;
    }
}
