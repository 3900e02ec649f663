/* Stand-in for the back end's team management (part of the REST stand-in): a team's members, its owner's answers to
 * join requests, removing a member or quitting, dissolving a team, and complaints about a team (the reasons are listed
 * in teams.json). Each change reaches the team's chat group in the chat service, as the real back end does. */
package apistub;

import com.hyphenate.chat.EMChatService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TeamManagement {
    /** A complaint as the app submits it: the reason's name as title, the uploaded images' URLs. */
    public static class Complaint {
        public int teamId;
        public long userId;
        public String title, content;
        public List<String> images;
    }

    public final List<Complaint> complaints = new ArrayList<>();
    private final Accounts accounts;
    private final Teams teams;

    TeamManagement(Accounts accounts, Teams teams) {
        this.accounts = accounts;
        this.teams = teams;
    }

    void install(ApiServer server) {
        server.route("aid/group/model/volunteerTeam/Members", r -> {
            Teams.Team team = team(r.param("groupId"));
            if (team == null) return ApiServer.envelope(404, "小队不存在", null);
            List<Map<String, Object>> members = new ArrayList<>();
            for (long id : team.members) members.add(member(accounts.byId(String.valueOf(id))));
            return Teams.data(members);
        });
        server.route("aid/group/model/getGroupModelJoinUserNoDispose/", r -> {
            Teams.Team team = team(r.args[0]);
            if (team == null) return ApiServer.envelope(404, "小队不存在", null);
            List<Map<String, Object>> applicants = new ArrayList<>();
            for (Teams.JoinRequest q : teams.requests) {
                if (q.teamId != team.id) continue;
                Map<String, Object> applicant = member(accounts.byId(String.valueOf(q.userId)));
                applicant.put("requestId", String.valueOf(q.id));
                applicant.put("joinDate", q.joinDate);
                applicants.add(applicant);
            }
            return Teams.data(applicants);
        });
        server.route("aid/group/model/allow", r -> answer(Collections.singletonList(r.param("id")), r.param("type")));
        server.route("aid/group/model/oneKeyAllow", r -> answer(repeated(r.body, "ids"), r.param("type")));
        server.route("aid/group/model/removeSingerUsersFromGroup", r -> {
            Teams.Team team = team(r.param("groupId"));
            Accounts.User user = accounts.byId(r.param("userId"));
            if (team == null) return ApiServer.envelope(404, "小队不存在", null);
            if (user == null || !team.members.contains(user.id)) return ApiServer.envelope(400, "该用户不是小队成员", null);
            if (user.id == team.groOwner) return ApiServer.envelope(400, "队长不能退出小队", null);
            team.members.remove(Long.valueOf(user.id));
            EMChatService.removeMember(team.groupId, user.phone);
            return ApiServer.envelope(200, "操作成功", null);
        });
        server.route("aid/group/model/dissolve", r -> {
            Teams.Team team = team(r.param("teamId"));
            if (team == null) return ApiServer.envelope(404, "小队不存在", null);
            teams.dissolve(team);
            return ApiServer.envelope(200, "解散成功", null);
        });
        server.route("team/complain/reason", r -> {
            List<Map<String, Object>> reasons = new ArrayList<>();
            for (String name : Teams.catalogue().reasons) {
                Map<String, Object> reason = Accounts.map("id", reasons.size() + 1);
                reason.put("reasonName", name);
                reasons.add(reason);
            }
            return Teams.data(Accounts.map("records", Teams.page(reasons, r.param("current"), r.param("pagsize"))));
        });
        server.route("team/complain/insert", r -> {
            Teams.Team team = team(r.param("aidGroupId"));
            Accounts.User user = accounts.byId(r.param("userId"));
            if (team == null) return ApiServer.envelope(404, "小队不存在", null);
            if (user == null) return ApiServer.envelope(401, "用户未登录", null);
            if (r.param("title").isEmpty()) return ApiServer.envelope(400, "请选择投诉原因", null);
            if (r.param("imageUrl").isEmpty()) return ApiServer.envelope(400, "请上传证据图片", null);
            Complaint complaint = new Complaint();
            complaint.teamId = team.id;
            complaint.userId = user.id;
            complaint.title = r.param("title");
            complaint.content = r.param("content");
            complaint.images = Arrays.asList(r.param("imageUrl").split(";"));
            complaints.add(complaint);
            return ApiServer.envelope(200, "投诉成功", null);
        });
    }

    /** Approves (type 1) or declines the requests; an approved user joins the team and its chat group. */
    private Map<String, Object> answer(List<String> ids, String type) {
        List<Teams.JoinRequest> answered = new ArrayList<>();
        for (Teams.JoinRequest q : teams.requests) if (ids.contains(String.valueOf(q.id))) answered.add(q);
        if (answered.isEmpty() || answered.size() < ids.size()) return ApiServer.envelope(404, "申请不存在或已处理", null);
        for (Teams.JoinRequest q : answered) {
            teams.requests.remove(q);
            Teams.Team team = teams.teams.get(q.teamId);
            Accounts.User user = accounts.byId(String.valueOf(q.userId));
            if (!"1".equals(type) || team == null || user == null) continue;
            team.members.add(user.id);
            EMChatService.addMember(team.groupId, user.phone);
        }
        return ApiServer.envelope(200, "操作成功", null);
    }

    private Teams.Team team(String id) {
        try {
            return teams.teams.get(Integer.valueOf(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A member in the JSON shape the app reads (TeamDetailBean.Member). */
    private static Map<String, Object> member(Accounts.User user) {
        Map<String, Object> member = Accounts.map("id", user.id);
        member.put("userName", user.name);
        member.put("userPhone", user.phone);
        member.put("userPic", user.pic);
        return member;
    }

    /** Every value of a form field sent several times (a list field), which the request's params keep only once. */
    private static List<String> repeated(String form, String name) {
        List<String> values = new ArrayList<>();
        for (String pair : form.split("&")) if (pair.startsWith(name + "=")) values.add(pair.substring(name.length() + 1));
        return values;
    }
}
