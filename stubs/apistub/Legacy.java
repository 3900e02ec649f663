/* Stand-in for the back end's older services (part of the REST stand-in), which answer {"status","message","data"}
 * or bare lists: users' emergency contacts, the old avatar upload (the picture's name comes back and is served
 * under the upload address), the old profile update, and the entity lists the app keeps in its local tables
 * (districts from the places data, the caller's health record, first-aid topics and articles, volunteers' positions),
 * and each user's rescue records from the rescue service's calls. */
package apistub;

import com.baidu.mapapi.StubPlaces;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Legacy {
    public static class Contact {
        public long id, userId;
        public String emeconName, emeconPhone, emeconRela;
    }

    /** Every user's emergency contacts, in the order added. */
    public final List<Contact> contacts = new ArrayList<>();
    private final ApiServer server;
    private long nextContact = 1;
    private int uploads;

    Legacy(ApiServer server) {
        this.server = server;
        server.route("emecontact/infoall/", r -> {
            List<Contact> mine = new ArrayList<>();
            for (Contact c : contacts) if (String.valueOf(c.userId).equals(r.args[0])) mine.add(c);
            return mine.isEmpty() ? status("error", "暂无紧急联系人", null) : status("ok", "成功", Accounts.map("emecontactList", mine));
        });
        server.route("emecontact/info/", r -> {
            Contact c = contact(r.args[0]);
            return c == null ? status("error", "联系人不存在", null) : status("ok", "成功", c);
        });
        server.route("emecontact/delete/", r -> {
            Contact c = contact(r.args[0]);
            return c != null && contacts.remove(c) ? status("ok", "删除成功", c.id) : status("error", "联系人不存在", null);
        });
        server.route("emecontact/insert", r -> {
            Accounts.User user = server.accounts.byId(r.param("userId"));
            if (user == null) return status("error", "用户不存在", null);
            Contact c = new Contact();
            c.userId = user.id;
            return save(c, r);
        });
        server.route("emecontact/update", r -> {
            Contact c = contact(r.param("id"));
            return c == null ? status("error", "联系人不存在", null) : save(c, r);
        });
        server.route("user/userimage/", this::upload);
        server.route("rescueDetail/records/", r -> {
            List<Object> calls = new ArrayList<>(), helps = new ArrayList<>();
            for (RescueService.Call call : server.rescue.calls.values()) {
                if (call.caller.equals(r.args[0])) calls.add(0, record(call));
                if (RescueService.tookPart(call.responders.get(r.args[0]))) helps.add(0, record(call));
            }
            Map<String, Object> data = Accounts.map("calls", calls);
            data.put("helps", helps);
            return status("ok", "成功", data);
        });
        server.route("user/update/info", r -> {
            Accounts.User user = server.accounts.byId(r.param("id"));
            if (user == null) return status("error", "用户不存在", null);
            user.name = r.param("userName");
            user.gender = r.param("userGender");
            user.birth = r.param("userBirth");
            user.area = r.param("area");
            user.city = r.param("city");
            user.signature = r.param("userSignature");
            return status("ok", "修改成功", new LinkedHashMap<>());
        });
        server.route("infoall/", r -> {
            List<Object> rows = new ArrayList<>();
            if (r.args[0].equals("districts")) {
                Map<Integer, String> districts = new LinkedHashMap<>();
                for (StubPlaces.Place p : StubPlaces.all()) districts.put(p.adcode, p.district);
                for (Map.Entry<Integer, String> d : districts.entrySet()) {
                    Map<String, Object> row = Accounts.map("id", d.getKey());
                    row.put("districtName", d.getValue());
                    rows.add(row);
                }
            } else if (r.args[0].equals("healthrecord")) {
                Accounts.User user = server.accounts.userOf(r);
                Map<String, String> record = user == null ? null : server.settings.healthRecords.get(String.valueOf(user.id));
                if (record != null) {
                    Map<String, Object> row = Accounts.map("id", user.id);
                    row.put("useId", user.id);
                    row.put("healrecName", record.get("name"));
                    row.put("healrecBlood", record.get("bloodType"));
                    row.put("healrecDisease", record.get("chronicDisease"));
                    row.put("healrecAllergic", record.get("allergicHistory"));
                    row.put("healrecAllergicOther", record.get("other"));
                    rows.add(row);
                }
            }
            return rows;
        });
        server.route("news/infoall/", r -> r.args[0].equals("topics") ? server.knowledge.catalogue.topics
                : r.args[0].equals("emeknow") ? server.knowledge.catalogue.articles : new ArrayList<>());
        server.route("location/showlocatfive", r -> {
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<Long, MapService.Position> p : server.map.positions.entrySet()) {
                if (rows.size() == 5) break;
                Map<String, Object> row = Accounts.map("id", p.getKey());
                row.put("locatLa", p.getValue().lat);
                row.put("locatLo", p.getValue().lng);
                rows.add(row);
            }
            return rows;
        });
    }

    /** A call as the app's RescueDetail: its caller, times, and the volunteers who took part (emeRescues). */
    private Map<String, Object> record(RescueService.Call call) {
        List<Object> rescuers = new ArrayList<>();
        for (Map.Entry<String, Integer> answer : call.responders.entrySet()) {
            if (!RescueService.tookPart(answer.getValue())) continue;
            Map<String, Object> rescuer = Accounts.map("emeStatus", answer.getValue());
            rescuer.put("user", Accounts.json(server.accounts.byPhone.get(answer.getKey())));
            rescuers.add(rescuer);
        }
        Map<String, Object> detail = Accounts.map("resGroupid", call.groupId);
        detail.put("user", Accounts.json(server.accounts.byPhone.get(call.caller)));
        detail.put("rescueTime", call.time);
        detail.put("rescueEndTime", call.ended ? call.endTime : null);
        detail.put("emeRescues", rescuers);
        return detail;
    }

    private Contact contact(String id) {
        for (Contact c : contacts) if (String.valueOf(c.id).equals(id)) return c;
        return null;
    }

    private Object save(Contact c, ApiServer.Request r) {
        if (r.param("emeconName").isEmpty() || r.param("emeconPhone").isEmpty()) return status("error", "姓名和电话不能为空", null);
        c.emeconName = r.param("emeconName");
        c.emeconPhone = r.param("emeconPhone");
        c.emeconRela = r.param("emeconRela");
        if (c.id == 0) {
            c.id = nextContact++;
            contacts.add(c);
        }
        return status("ok", "保存成功", c);
    }

    /** A multipart picture for the user: its name comes back, and it is served under the upload address. */
    private Object upload(ApiServer.Request r) {
        Map<String, Profiles.Part> parts = Profiles.multipart(r);
        Profiles.Part id = parts.get("userId"), image = parts.get("image");
        Accounts.User user = id == null ? null : server.accounts.byId(new String(id.data, java.nio.charset.StandardCharsets.UTF_8));
        if (user == null || image == null || image.data.length == 0) return status("error", "上传失败", null);
        String name = "user" + user.id + "_" + (++uploads) + ".jpg";
        byte[] data = image.data;
        server.route("user/userimage/" + name, q -> data);
        user.pic = System.getProperty("emecloud.api") + ApiServer.PREFIX + "user/userimage/" + name;
        return name;
    }

    static Map<String, Object> status(String status, String message, Object data) {
        Map<String, Object> body = Accounts.map("status", status);
        body.put("message", message);
        body.put("data", data);
        return body;
    }
}
