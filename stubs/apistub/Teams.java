/* Stand-in for the back end's volunteer-team service (part of the REST stand-in): teams tied to their chat groups,
 * their members, join requests, and the image upload. A new team waits for the operator's approval (approve), as on
 * the real back end; until then only its creator sees it. The default team avatars are listed in teams.json. */
package apistub;

import com.baidu.mapapi.StubPlaces;
import com.google.gson.Gson;
import com.hyphenate.chat.EMChatService;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class Teams {
    /** A team in the JSON shape the app reads (TeamDetailBean); auditStatus 0 under review, 1 approved. */
    public static class Team {
        public int id;
        public String groupId, groName, groSite, groupImg, manifesto, areaCode, creatorName;
        public long groOwner;
        public double grolocatLa, grolocatLo;
        public int auditStatus;
        public transient final List<Long> members = new ArrayList<>();
        public transient final long created = System.currentTimeMillis();
    }

    /** A join request that the team's owner has not answered yet. */
    public static class JoinRequest {
        public int id, teamId;
        public long userId;
        public String joinDate;
    }

    private static final double NEARBY_METRES = 10000;
    public final Map<Integer, Team> teams = new LinkedHashMap<>();
    public final List<JoinRequest> requests = new ArrayList<>();
    private final List<String> portraits = new ArrayList<>();
    private ApiServer server;
    private int nextId = 1, nextRequest = 1, nextUpload = 1;

    void install(ApiServer server) {
        this.server = server;
        for (String name : catalogue().portraits) {
            portraits.add(serve(name, resource("portraits/" + name)));
        }
        server.route("aid/group/model/portrait", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String path : portraits) list.add(Accounts.map("iocnUrl", System.getProperty("emecloud.api") + path));
            return data(list);
        });
        server.route("aid/group/model/findGroupNameOnly/", r -> byName(r.args[0]) == null
                ? ApiServer.envelope(200, "名称可用", null) : ApiServer.envelope(400, "该小队名称已存在", null));
        server.route("upload/image", r -> {
            Profiles.Part file = Profiles.multipart(r).get("file");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", file == null ? 400 : 200);
            answer.put("result", file == null ? null : System.getProperty("emecloud.api") + serve("upload" + nextUpload++ + ".jpg", file.data));
            answer.put("message", file == null ? "没有上传的图片" : "上传成功");
            return answer;
        });
        server.route("aid/group/model/create", r -> {
            Accounts.User owner = server.accounts.byId(r.param("groOwner"));
            if (owner == null) return ApiServer.envelope(401, "用户未登录", null);
            if (r.param("groName").isEmpty() || byName(r.param("groName")) != null) return ApiServer.envelope(400, "该小队名称已存在", null);
            if (createdBy(owner.id) != null) return ApiServer.envelope(400, "您已创建过小队", null);
            if (EMChatService.getGroup(r.param("groupId")) == null) return ApiServer.envelope(400, "小队聊天群不存在", null);
            create(owner, r.param("groupId"), r.param("groName"), r.param("manifesto"), r.param("groupImg"),
                    Double.parseDouble(r.param("grolocatLa")), Double.parseDouble(r.param("grolocatLo")), r.param("areaCode"), r.param("groSite"));
            return ApiServer.envelope(200, "提交成功,请等待审核", null);
        });
        server.route("aid/group/model/findByUserIdCreateGroupStatus/", r -> data(createdBy(Long.parseLong(r.args[0]))));
        server.route("aid/group/model/myTeam/", r -> data(approved(t -> t.members.contains(Long.parseLong(r.args[0])))));
        server.route("aid/group/model/applyNoAgree", r -> {
            Accounts.User user = server.accounts.byId(r.param("userId"));
            return user == null ? ApiServer.envelope(401, "用户未登录", null) : data(approved(t -> requestOf(t, user.id) != null));
        });
        server.route("aid/group/model/nearby", r -> {
            double lat = Double.parseDouble(r.param("gpsla")), lng = Double.parseDouble(r.param("gpslo"));
            List<Team> near = approved(t -> StubPlaces.distance(lat, lng, t.grolocatLa, t.grolocatLo) <= NEARBY_METRES);
            near.sort(Comparator.comparingDouble(t -> StubPlaces.distance(lat, lng, t.grolocatLa, t.grolocatLo)));
            return data(near);
        });
        server.route("aid/group/model/recommend", r -> r.param("areaCode").isEmpty() || r.param("areaCode").equals("-1")
                ? ApiServer.envelope(400, "未获取到所在地区", null)
                : data(page(approved(t -> t.areaCode.equals(r.param("areaCode"))), r.param("current"), r.param("pagsize"))));
        server.route("aid/group/model/active", r -> {
            List<Team> area = approved(t -> t.areaCode.equals(r.param("areaCode")));
            area.sort(Comparator.comparingInt(t -> -t.members.size()));
            return data(Accounts.map("records", page(area, r.param("current"), r.param("pagsize"))));
        });
        server.route("aid/group/model/search", r -> r.param("teamName").trim().isEmpty()
                ? ApiServer.envelope(400, "请输入小队名称", null)
                : data(Accounts.map("records", page(approved(t -> t.groName.contains(r.param("teamName").trim())),
                r.param("current"), r.param("pageSize")))));
        server.route("aid/group/model/judgeUserJoinStatus/", r -> {
            Team team = teams.get(Integer.valueOf(r.args[0]));
            long user = Long.parseLong(r.args[1]);
            if (team == null) return ApiServer.envelope(404, "小队不存在", null);
            return data(team.members.contains(user) ? 1 : requestOf(team, user) != null ? 0 : 2);
        });
        server.route("aid/group/model/findByGroupIdInfo/", r -> {
            Team team = teams.get(Integer.valueOf(r.args[0]));
            return team == null ? ApiServer.envelope(404, "小队不存在", null) : data(team);
        });
        server.route("aid/group/model/joinTeam", r -> {
            Team team = teams.get(Integer.valueOf(r.param("groupId")));
            Accounts.User user = server.accounts.byId(r.param("userId"));
            if (team == null || team.auditStatus != 1) return ApiServer.envelope(404, "小队不存在", null);
            if (user == null) return ApiServer.envelope(401, "用户未登录", null);
            if (team.members.contains(user.id)) return ApiServer.envelope(400, "您已是该小队成员", null);
            if (requestOf(team, user.id) != null) return ApiServer.envelope(400, "已申请加入该小队,请等待审核", null);
            JoinRequest request = new JoinRequest();
            request.id = nextRequest++;
            request.teamId = team.id;
            request.userId = user.id;
            request.joinDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date());
            requests.add(request);
            return ApiServer.envelope(200, "申请成功", null);
        });
    }

    /** A team under review, its owner its first member; groupId is its chat group. */
    public synchronized Team create(Accounts.User owner, String groupId, String name, String slogan, String image,
                                    double lat, double lng, String areaCode, String site) {
        Team team = new Team();
        team.id = nextId++;
        team.groupId = groupId;
        team.groName = name;
        team.manifesto = slogan;
        team.groupImg = image;
        team.grolocatLa = lat;
        team.grolocatLo = lng;
        team.areaCode = areaCode;
        team.groSite = site;
        team.groOwner = owner.id;
        team.creatorName = owner.name;
        team.members.add(owner.id);
        teams.put(team.id, team);
        return team;
    }

    /** The operator approves a team: from now on it is listed, found and can be joined. */
    public synchronized void approve(int teamId) {
        teams.get(teamId).auditStatus = 1;
    }

    /** Dissolves the team: it, its requests and its chat group go. */
    void dissolve(Team team) {
        teams.remove(team.id);
        requests.removeIf(q -> q.teamId == team.id);
        EMChatService.destroyGroup(team.groupId);
    }

    /** Serves the image at a path of its own; returns the path. */
    String serve(String name, byte[] image) {
        server.route("/images/" + name, r -> image);
        return "/images/" + name;
    }

    Team byName(String name) {
        for (Team t : teams.values()) if (t.groName.equals(name)) return t;
        return null;
    }

    private Team createdBy(long userId) {
        for (Team t : teams.values()) if (t.groOwner == userId) return t;
        return null;
    }

    private JoinRequest requestOf(Team team, long userId) {
        for (JoinRequest q : requests) if (q.teamId == team.id && q.userId == userId) return q;
        return null;
    }

    private List<Team> approved(Predicate<Team> filter) {
        List<Team> list = new ArrayList<>();
        for (Team t : teams.values()) if (t.auditStatus == 1 && filter.test(t)) list.add(t);
        return list;
    }

    static <T> List<T> page(List<T> list, String current, String size) {
        int n = Integer.parseInt(size), from = Math.min(list.size(), (Integer.parseInt(current) - 1) * n);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + n)));
    }

    /** The usual answer for a payload: {"meta":...,"data":{"data":payload}}. */
    static Map<String, Object> data(Object payload) {
        return ApiServer.ok(Accounts.map("data", payload));
    }

    static class Catalogue {
        List<String> portraits, reasons;
    }

    static Catalogue catalogue() {
        try (InputStreamReader in = new InputStreamReader(Teams.class.getResourceAsStream("teams.json"), "UTF-8")) {
            return new Gson().fromJson(in, Catalogue.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] resource(String name) {
        try (InputStream in = Teams.class.getResourceAsStream(name)) {
            return ApiServer.read(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
