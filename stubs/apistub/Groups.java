/* Stand-in for the back end's old group service (part of the REST stand-in): the group list, a group's details with its
 * chat group's members, creating a group, dissolving it and its icon, in the {status, message, data} shapes of the old
 * screens. A group is a team of Teams with its chat group (the details also answer for a chat group of no team, such as
 * a rescue's, whose creation time and place the service does not know); image paths are relative to /images/. */
package apistub;

import com.hyphenate.chat.EMChatService;
import com.hyphenate.chat.EMGroup;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Groups {
    private final Accounts accounts;
    private final Teams teams;
    private int nextIcon = 1;

    Groups(Accounts accounts, Teams teams) {
        this.accounts = accounts;
        this.teams = teams;
    }

    void install(ApiServer server) {
        server.route("group/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Teams.Team t : teams.teams.values()) {
                if (t.auditStatus != 1) continue;
                Map<String, Object> group = Accounts.map("id", t.groupId);
                group.put("groName", t.groName);
                group.put("groupImg", relative(t.groupImg));
                list.add(group);
            }
            int from = r.param("cursor").isEmpty() ? 0 : Math.min(list.size(), Integer.parseInt(r.param("cursor")));
            return Legacy.status("ok", "执行成功", new ArrayList<>(list.subList(from, Math.min(list.size(), from + Integer.parseInt(r.param("limit"))))));
        });
        server.route("group/detail", r -> {
            EMGroup group = EMChatService.getGroup(r.param("grousId"));
            Teams.Team team = team(r.param("grousId"));
            if (group == null) return Legacy.status("error", "群组不存在", null);
            List<Map<String, Object>> affiliations = new ArrayList<>();
            for (String member : group.getMembers()) {
                Map<String, Object> item = Accounts.map(member.equals(group.getOwner()) ? "owner" : "member", member);
                Accounts.User user = accounts.byPhone.get(member);
                item.put("img", user == null ? "" : relative(user.pic));
                if (member.equals(group.getOwner())) affiliations.add(0, item); else affiliations.add(item);
            }
            Map<String, Object> data = Accounts.map("groupimg", team == null ? "" : relative(team.groupImg));
            data.put("created", team == null ? 0 : team.created);
            data.put("description", team == null ? group.getDescription() : team.manifesto);
            data.put("owner", group.getOwner());
            data.put("grolocatLa", team == null ? 0 : team.grolocatLa);
            data.put("grolocatLo", team == null ? 0 : team.grolocatLo);
            data.put("affiliations", affiliations);
            Map<String, Object> body = Legacy.status("ok", "执行成功", data);
            body.put("timestamp", System.currentTimeMillis());
            return body;
        });
        server.route("group/create", r -> {
            Accounts.User owner = accounts.byPhone.get(r.param("groOwner"));
            String name = r.param("groupName").trim();
            double lat, lng;
            try {
                lat = Double.parseDouble(r.param("modella"));
                lng = Double.parseDouble(r.param("modello"));
            } catch (NumberFormatException e) {
                return Legacy.status("error", "未获取到位置", null);
            }
            if (owner == null) return Legacy.status("error", "用户不存在", null);
            if (name.isEmpty() || teams.byName(name) != null) return Legacy.status("error", "该群名称已存在", null);
            String groupId = EMChatService.createGroup(owner.phone, name, r.param("desc"));
            teams.create(owner, groupId, name, r.param("desc"), "", lat, lng, "", "");
            return Legacy.status("ok", "执行成功,请等待审核", null);
        });
        server.route("group/dissolve", r -> {
            Teams.Team team = team(r.param("grousId"));
            if (team == null) return Legacy.status("error", "群组不存在", null);
            teams.dissolve(team);
            return Legacy.status("ok", "执行成功", null);
        });
        server.route("group/upload/icon", r -> {
            Map<String, Profiles.Part> parts = Profiles.multipart(r);
            Teams.Team team = parts.containsKey("groupId") ? team(new String(parts.get("groupId").data, StandardCharsets.UTF_8)) : null;
            if (team == null) return Legacy.status("error", "群组不存在", null);
            if (!parts.containsKey("image")) return Legacy.status("error", "没有上传的图片", null);
            team.groupImg = System.getProperty("emecloud.api") + teams.serve("groupicon" + nextIcon++ + ".jpg", parts.get("image").data);
            return Legacy.status("ok", "上传成功", null);
        });
    }

    private Teams.Team team(String groupId) {
        for (Teams.Team t : teams.teams.values()) if (t.groupId.equals(groupId)) return t;
        return null;
    }

    /** A picture's path under /images/, as the old screens put the image prefix before it. */
    private static String relative(String url) {
        String prefix = System.getProperty("emecloud.api") + "/images/";
        return url != null && url.startsWith(prefix) ? url.substring(prefix.length()) : "";
    }
}
