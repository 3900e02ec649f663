package com.priletec.cloudgroup.emecloud.mvp.page_team;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hyphenate.chat.EMChatService;
import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.manage.TeamManagementActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import apistub.Accounts;
import apistub.ApiServer;
import apistub.Teams;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Users and teams of the team tests: the app's user logs in through the login screen; the others act
 * through the server and the chat store.
 */
public class TeamTestSupport {
    public static final String ME = "13900000001";
    public static final double LAT = 39.915119, LNG = 116.403963;
    public static Accounts.User me;

    /** A fresh back end where the app's user has logged in; returns the home screen's intent. */
    public static Intent signIn() {
        return signIn(ME, "");
    }

    /** The same, the user's profile holding the nickname and avatar. */
    public static Intent signIn(String name, String pic) {
        AppTestSupport.reset();
        me = server().accounts.register(ME, "abc123");
        me.name = name;
        me.pic = pic;
        return AppTestSupport.login(ME, "abc123");
    }

    /** Another user's team, approved by the operator, at the given place in area 440402. */
    public static Teams.Team team(String owner, String name, double lat, double lng) {
        Accounts.User user = server().accounts.register(owner, "abc123");
        Teams.Team team = server().teams.create(user, EMChatService.createGroup(null, owner, name, null),
                name, name + "的口号", "", lat, lng, "440402", "");
        server().teams.approve(team.id);
        return team;
    }

    /** A group that the user created through the old group service (its chat group asks to join), still under review. */
    public static Teams.Team group(String owner, String name, double lat, double lng) {
        if (!EMChatService.hasUser(owner)) server().accounts.register(owner, "abc123");
        post("group/create", "groOwner", owner, "groupName", name, "desc", name + "的介绍", "modella", lat + "", "modello", lng + "");
        for (Teams.Team t : server().teams.teams.values()) if (t.groName.equals(name)) return t;
        throw new AssertionError("no group " + name);
    }

    /** The user joins the team and its chat group, as an approved request does. */
    public static void join(Teams.Team team, Accounts.User user) {
        team.members.add(user.id);
        EMChatService.addMember(team.groupId, user.phone);
    }

    /** The app's user's own team, approved by the operator. */
    public static Teams.Team myTeam(String name) {
        Teams.Team team = server().teams.create(me, EMChatService.createGroup(null, ME, name, null),
                name, name + "的口号", "", LAT, LNG, "440402", "");
        server().teams.approve(team.id);
        return team;
    }

    /** A new user with the nickname who joins the team. */
    public static Accounts.User member(Teams.Team team, String phone, String name) {
        Accounts.User user = server().accounts.register(phone, "abc123");
        user.name = name;
        join(team, user);
        return user;
    }

    /** The team's chat as the team tab opens it. */
    public static Intent chat(Teams.Team team) {
        return new Intent().putExtra("groupId", team.groupId).putExtra("groupName", team.groName)
                .putExtra("priletecGroupId", team.id + "").putExtra("groOwner", team.groOwner + "");
    }

    /** Taps the chat's title bar and opens the management screen it starts, with its members loaded. */
    public static TeamManagementActivity manage(PriletecChatActivity chat) {
        findText(chat.findViewById(com.hyphenate.easeui.R.id.ease_title_bar), "详情").performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        if (!TeamManagementActivity.class.getName().equals(intent.getComponent().getClassName())) throw new AssertionError(intent);
        TeamManagementActivity manage = launch(TeamManagementActivity.class, intent);
        waitFor("the members", () -> manage.rvTeamMemberManagement.getAdapter().getItemCount() > 0
                && !ShadowDialog.getLatestDialog().isShowing());
        return manage;
    }

    /** Sends a form to the API stand-in as another user's app does; returns the reply. */
    public static String post(String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        Request request = new Request.Builder().url(System.getProperty("emecloud.api") + ApiServer.PREFIX + path)
                .post(form.build()).build();
        try (Response reply = new OkHttpClient().newCall(request).execute()) {
            return reply.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
