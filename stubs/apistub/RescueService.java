/* Stand-in for the back end's rescue service (part of the REST stand-in): help calls, the volunteers near each caller
 * (from the positions users uploaded) and their answers, the rescue chat groups it makes in the chat stand-in's store,
 * video calls to the rescue centre with their signatures and rooms, and supplies taken from first-aid stations. */
package apistub;

import com.baidu.mapapi.StubPlaces;
import com.google.gson.Gson;
import com.hyphenate.chat.EMChatService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RescueService {
    /** Volunteers within this distance (metres) of a caller get the call. */
    private static final double CALL_RADIUS = 5000;
    /** A volunteer's answer to a call: not yet, refused, accepted, quit (the app's emeStatus / emeEnd values). */
    public static final int PENDING = 0, REFUSED = 1, ACCEPTED = 2, QUIT = -1;

    public static class Call {
        public String groupId, caller;
        public double lat, lng;
        public boolean ended;
        /** When the call was made and when it ended (ms), for the rescue records. */
        public long time = System.currentTimeMillis(), endTime;
        /** Each volunteer who got the call, by phone, with the answer. */
        public final Map<String, Integer> responders = new LinkedHashMap<>();
    }

    public static class VideoCall {
        public String roomId, userId, adCode, physicalAddress, longitudeLatitude, msgSource;
    }

    /** Calls by their chat group id. */
    public final Map<String, Call> calls = new LinkedHashMap<>();
    public final List<VideoCall> videoCalls = new ArrayList<>();
    /** Each take from a station: phone, station id, goods. */
    public final List<String> takes = new ArrayList<>();
    private final Map<String, String> signatures = new LinkedHashMap<>();
    private final Accounts accounts;
    private final MapService map;
    private int nextRoom = 10001;

    RescueService(ApiServer server) {
        accounts = server.accounts;
        map = server.map;
        server.route("user/call/help", r -> call(r.param("userPhone"), parse(r.param("localGpsla")), parse(r.param("localGpslo"))));
        server.route("rescueDetail/forhelp", r -> callsFor(r.param("userPhone")));
        server.route("rescueDetail/findByGroupIdInfo/", r -> calls.containsKey(r.args[0])
                ? ApiServer.ok(Accounts.map("data", detail(calls.get(r.args[0])))) : ApiServer.envelope(404, "没有该救援", null));
        server.route("rescueDetail/dissolvegroup/", r -> dissolve(r.args[0]));
        server.route("user/incident/status", r -> answer(r.param("groupId"), r.param("userPhone"), (int) parse(r.param("emeStatus"))));
        server.route("user/updateEmeEnd", r -> answer(r.param("groupId"), r.param("userPhone"), (int) parse(r.param("emeEnd"))));
        server.route("videoCall/videoSigature", r -> {
            Accounts.User user = accounts.userOf(r);
            if (user == null) return ApiServer.envelope(401, "请先登录", null);
            String userId = String.valueOf(user.id);
            signatures.put(userId, UUID.randomUUID().toString());
            Map<String, Object> sig = Accounts.map("userId", userId);
            sig.put("urlSig", signatures.get(userId));
            return ApiServer.ok(Accounts.map("data", sig));
        });
        server.route("videoCall/sendCall", r -> {
            VideoCall call = new Gson().fromJson(r.body, VideoCall.class);
            if (call == null || !signatures.containsKey(call.userId)) return ApiServer.envelope(401, "请先获取签名", null);
            if (call.physicalAddress == null || call.physicalAddress.isEmpty()) return ApiServer.envelope(400, "缺少呼救地址", null);
            call.roomId = String.valueOf(nextRoom++);
            videoCalls.add(call);
            Map<String, Object> room = Accounts.map("roomId", call.roomId);
            room.put("remake", "");
            return ApiServer.ok(room);
        });
        server.route("emecloudstation/take", r -> {
            if (!accounts.byPhone.containsKey(r.param("phone"))) return ApiServer.envelope(404, "用户不存在", null);
            for (MapService.Station s : map.catalogue.stations) {
                if (!String.valueOf(s.id).equals(r.param("devid")) || s.supplies == null) continue;
                for (MapService.Goods g : s.supplies) {
                    if (!g.goodsName.equals(r.param("what"))) continue;
                    if (g.num <= 0) return ApiServer.envelope(400, "该物资已借完", null);
                    g.num--;
                    takes.add(r.param("phone") + " " + s.id + " " + g.goodsName);
                    Map<String, Object> taken = Accounts.map("goodsName", g.goodsName);
                    taken.put("num", g.num);
                    return ApiServer.ok(taken);
                }
            }
            return ApiServer.envelope(404, "设备不存在", null);
        });
    }

    /** A help call: the volunteers near the caller get it, and a rescue chat group owned by the caller is made. */
    public synchronized Object call(String phone, double lat, double lng) {
        Accounts.User caller = accounts.byPhone.get(phone);
        if (caller == null) return ApiServer.envelope(404, "用户不存在", null);
        Call call = new Call();
        call.caller = phone;
        call.lat = lat;
        call.lng = lng;
        List<Object> rescuers = new ArrayList<>();
        for (Accounts.User user : accounts.byPhone.values()) {
            MapService.Position p = map.positions.get(user.id);
            if (user == caller || p == null || StubPlaces.distance(lat, lng, p.lat, p.lng) > CALL_RADIUS) continue;
            call.responders.put(user.phone, PENDING);
            rescuers.add(Accounts.map("user", Accounts.json(user)));
        }
        List<Object> data = new ArrayList<>();
        if (rescuers.isEmpty()) return ApiServer.ok(Accounts.map("data", data));
        call.groupId = EMChatService.createGroup(null, phone, "急救群", null);
        calls.put(call.groupId, call);
        Map<String, Object> d = Accounts.map("resGroupid", call.groupId);
        d.put("callerLa", lat);
        d.put("callerLo", lng);
        d.put("user", Accounts.json(caller));
        d.put("emeRescues", rescuers);
        data.add(d);
        return ApiServer.ok(Accounts.map("data", data));
    }

    /** A volunteer's answer: accepting joins the rescue chat group, quitting leaves it. */
    public synchronized Object answer(String groupId, String phone, int status) {
        Call call = calls.get(groupId);
        if (call == null || !call.responders.containsKey(phone)) return ApiServer.envelope(404, "没有该求救信息", null);
        if (call.ended) return ApiServer.envelope(401, "事件已结束", null);
        call.responders.put(phone, status);
        if (status == ACCEPTED) EMChatService.addMember(groupId, phone);
        if (status == QUIT) EMChatService.leaveGroup(groupId, phone);
        Map<String, Object> d = Accounts.map("emeStatus", String.valueOf(status));
        d.put("groupId", groupId);
        return ApiServer.ok(d);
    }

    /** The help calls the volunteer took part in, as the rescue records list them. */
    public synchronized int responses(String phone) {
        int count = 0;
        for (Call call : calls.values()) if (tookPart(call.responders.get(phone))) count++;
        return count;
    }

    /** Accepted, or accepted and quit later. */
    static boolean tookPart(Integer answer) {
        return answer != null && (answer == ACCEPTED || answer == QUIT);
    }

    /** Ends the rescue and dissolves its chat group; 401 when it had already ended. */
    public synchronized Object dissolve(String groupId) {
        Call call = calls.get(groupId);
        if (call == null) return ApiServer.envelope(404, "没有该救援", null);
        int accepted = 0;
        for (int status : call.responders.values()) if (status == ACCEPTED) accepted++;
        Map<String, Object> d = Accounts.map("groupId", groupId);
        d.put("acceptNum", accepted);
        if (call.ended) return ApiServer.envelope(401, "事件已结束", d);
        call.ended = true;
        call.endTime = System.currentTimeMillis();
        EMChatService.destroyGroup(groupId);
        return ApiServer.ok(d);
    }

    /** The calls still waiting for the volunteer's answer, in the raw shapes the app reads. */
    private synchronized Object callsFor(String phone) {
        List<Map<String, Object>> waiting = new ArrayList<>();
        for (Call call : calls.values()) {
            if (call.ended || !Integer.valueOf(PENDING).equals(call.responders.get(phone))) continue;
            Map<String, Object> c = Accounts.map("callerLo", call.lng);
            c.put("callerLa", call.lat);
            c.put("groupid", call.groupId);
            c.put("user", Accounts.json(accounts.byPhone.get(call.caller)));
            waiting.add(c);
        }
        Map<String, Object> body = Accounts.map("status", "ok");
        if (waiting.isEmpty()) {
            body.put("message", "你没有求救信息");
            body.put("data", "");
        } else if (waiting.size() == 1) {
            body.put("message", "你有一条求救信息");
            body.putAll(waiting.get(0));
            body.put("data", Accounts.map("user", waiting.get(0).remove("user")));
        } else {
            body.put("message", "你有多条求救信息");
            body.put("data", waiting);
        }
        return body;
    }

    /** The rescue's people: the caller and the volunteers who accepted, each with the last position known. */
    private synchronized Map<String, Object> detail(Call call) {
        List<Object> users = new ArrayList<>();
        for (Accounts.User user : accounts.byPhone.values()) {
            boolean caller = user.phone.equals(call.caller);
            if (!caller && !Integer.valueOf(ACCEPTED).equals(call.responders.get(user.phone))) continue;
            MapService.Position p = map.positions.get(user.id);
            Map<String, Object> location = Accounts.map("localGpsla", p != null ? p.lat : call.lat);
            location.put("localGpslo", p != null ? p.lng : call.lng);
            Map<String, Object> u = Accounts.map("userPhone", user.phone);
            u.put("userName", user.name);
            u.put("userPic", user.pic);
            u.put("location", location);
            users.add(u);
        }
        Map<String, Object> d = Accounts.map("resGroupid", call.groupId);
        d.put("callerLa", call.lat);
        d.put("callerLo", call.lng);
        d.put("users", users);
        return d;
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
