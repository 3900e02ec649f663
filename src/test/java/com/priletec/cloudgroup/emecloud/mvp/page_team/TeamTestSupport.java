package com.priletec.cloudgroup.emecloud.mvp.page_team;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;

import android.content.Intent;

import com.hyphenate.chat.EMChatService;
import com.priletec.cloudgroup.emecloud.AppTestSupport;

import apistub.Accounts;
import apistub.Teams;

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
        AppTestSupport.reset();
        me = server().accounts.register(ME, "abc123");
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

    /** The user joins the team and its chat group, as an approved request does. */
    public static void join(Teams.Team team, Accounts.User user) {
        team.members.add(user.id);
        EMChatService.addMember(team.groupId, user.phone);
    }
}
