/* Stand-in for the back end's profile services (part of the REST stand-in): nickname, avatar upload
 * (the picture is kept and served back under /images/), birthday and gender, a user's volunteer
 * certification state (with the help calls answered, from the rescue service), and the app's latest
 * release for the update check. */
package apistub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Profiles {
    /** A user's volunteer certification: under review until it has a start date. */
    public static class Certification {
        public String identityName, identityCard, cardPositiveUrl, cardReverseUrl, effectiveTime1, createTime;
        /** The moment the review passed ("yyyy-MM-dd'T'HH:mm:ss"), null while under review. */
        public String startDate;
    }

    static final String APP_KEY = "100001";
    public final Map<Long, Certification> certifications = new HashMap<>();
    /** The latest release of the app. */
    public String latestVersion = "1.0", updateLog = "", apkSize = "";
    private final Accounts accounts;
    private int uploads;

    Profiles(Accounts accounts) {
        this.accounts = accounts;
    }

    void install(ApiServer server) {
        server.route("user/updateNickname", r -> {
            Accounts.User user = accounts.byId(r.param("userId"));
            if (user == null) return ApiServer.envelope(404, "用户不存在", null);
            if (r.param("userName").trim().isEmpty()) return ApiServer.envelope(400, "昵称不能为空", null);
            user.name = r.param("userName");
            return ApiServer.envelope(200, "修改成功", null);
        });
        server.route("user/update/user", r -> {
            Accounts.User user = accounts.byId(r.param("id"));
            if (user == null) return ApiServer.envelope(404, "用户不存在", null);
            if (r.params.containsKey("birth")) user.birth = r.param("birth");
            if (r.params.containsKey("usergender")) {
                String gender = r.param("usergender");
                user.gender = "男".equals(gender) ? "1" : "女".equals(gender) ? "2" : "0";
            }
            if (r.params.containsKey("area")) user.area = r.param("area");
            if (r.params.containsKey("city")) user.city = r.param("city");
            return ApiServer.envelope(200, "修改成功", null);
        });
        server.route("user/upload/userimage", r -> {
            Map<String, Part> parts = multipart(r);
            Part id = parts.get("userId"), image = parts.get("image");
            Accounts.User user = id == null ? null : accounts.byId(new String(id.data, StandardCharsets.UTF_8));
            if (user == null) return ApiServer.envelope(404, "用户不存在", null);
            if (image == null || image.data.length == 0) return ApiServer.envelope(400, "没有收到图片", null);
            user.pic = System.getProperty("emecloud.api") + server.teams.serve("avatar" + user.id + "_" + (++uploads) + ".jpg", image.data);
            return ApiServer.envelope(200, "上传成功", null);
        });
        server.route("volunteerCertification/queryByUserId", r -> {
            Accounts.User user = accounts.byId(r.param("userId"));
            if (user == null) return ApiServer.envelope(404, "用户不存在", null);
            Certification c = certifications.get(user.id);
            if (c == null) return ApiServer.envelope(201, "未申请志愿者认证", null);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userName", user.name);
            data.put("identityName", c.identityName);
            data.put("identityCard", c.identityCard);
            data.put("cardPositiveUrl", c.cardPositiveUrl);
            data.put("cardReverseUrl", c.cardReverseUrl);
            data.put("effectiveTime1", c.effectiveTime1);
            data.put("createTime", c.createTime);
            if (c.startDate == null) return ApiServer.envelope(203, "志愿者认证审核中", Accounts.map("data", data));
            data.put("startDate", c.startDate);
            data.put("day", daysSince(c.startDate) + 1);
            data.put("response", server.rescue.responses(user.phone));
            return ApiServer.envelope(200, "已认证", Accounts.map("data", data));
        });
        // The update check is not wrapped in the usual envelope.
        server.route("emeMobileVersion/checkUpdate", r -> {
            boolean newer = APP_KEY.equals(r.param("appKey")) && compare(latestVersion, r.param("version")) > 0;
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("update", newer ? "Yes" : "No");
            answer.put("new_version", latestVersion);
            answer.put("apk_file_url", System.getProperty("emecloud.api") + "/apk/emecloud-" + latestVersion + ".apk");
            answer.put("update_log", updateLog);
            answer.put("target_size", apkSize);
            return answer;
        });
    }

    /** Compares dotted versions number by number: "1.10" is newer than "1.9". */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long daysSince(String isoDate) {
        try {
            Date start = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(isoDate.substring(0, 10));
            return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - start.getTime());
        } catch (Exception e) {
            return 0;
        }
    }

    static class Part {
        byte[] data;
    }

    /** The parts of a multipart/form-data body, by field name. */
    static Map<String, Part> multipart(ApiServer.Request request) {
        Map<String, Part> parts = new HashMap<>();
        String type = request.headers.get("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return parts;
        String text = new String(request.raw, StandardCharsets.ISO_8859_1);
        for (String section : text.split(Pattern.quote("--" + type.substring(at + 9)))) {
            int headEnd = section.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(section);
            if (headEnd < 0 || !name.find() || name.start() > headEnd || !section.endsWith("\r\n")) continue;
            Part part = new Part();
            part.data = section.substring(headEnd + 4, section.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            parts.put(name.group(1), part);
        }
        return parts;
    }
}
