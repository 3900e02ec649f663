/* Stand-in for the back end's volunteer services (part of the REST stand-in): the volunteer rules (from
 * apistub/volunteers.json), applications for volunteer certification, which stay under review until the
 * operator approves them outside the app (approve), and the old real-name form with its volunteer sign. */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Volunteers {
    /** The body of an application: the certification's fields and the applicant. */
    static class Application extends Profiles.Certification {
        Long useId;
    }

    static class Rules {
        String appName, title, content;
    }

    /** Real names and ID numbers given on the old form, by user id. */
    public final Map<Long, String[]> identities = new HashMap<>();
    private final Accounts accounts;
    private final Profiles profiles;

    Volunteers(Accounts accounts, Profiles profiles) {
        this.accounts = accounts;
        this.profiles = profiles;
    }

    void install(ApiServer server) {
        Rules rules = rules();
        server.route("emeMobileVersion/queryDisclaimer", r -> rules.appName.equals(r.param("appName"))
                ? ApiServer.ok(Accounts.map("data", rules)) : ApiServer.envelope(404, "没有该应用的志愿者条例", null));
        server.route("volunteerCertification/add", r -> {
            Application a;
            try {
                a = new Gson().fromJson(r.body, Application.class);
            } catch (JsonSyntaxException e) {
                a = null;
            }
            Accounts.User user = a == null ? null : accounts.byId(String.valueOf(a.useId));
            if (user == null) return ApiServer.envelope(404, "用户不存在", null);
            if (profiles.certifications.containsKey(user.id)) return ApiServer.envelope(400, "您已提交过志愿者申请", null);
            for (String field : new String[]{a.identityName, a.identityCard, a.cardPositiveUrl, a.cardReverseUrl, a.effectiveTime1}) {
                if (field == null || field.trim().isEmpty()) return ApiServer.envelope(400, "申请资料不完整", null);
            }
            a.createTime = now();
            profiles.certifications.put(user.id, a);
            return ApiServer.envelope(200, "提交成功", null);
        });
        // The old form's calls answer {"status":"ok"|"error","message"}.
        server.route("identification/add", r -> {
            Accounts.User user = accounts.byId(r.param("useId"));
            if (user == null) return Legacy.status("error", "用户不存在", null);
            if (r.param("identityName").isEmpty() || r.param("identityCard").isEmpty()) return Legacy.status("error", "姓名和身份证号不能为空", null);
            identities.put(user.id, new String[]{r.param("identityName"), r.param("identityCard"), r.param("userPhone")});
            return Legacy.status("ok", "", null);
        });
        server.route("user/update/volunteerSign", r -> {
            Accounts.User user = accounts.byId(r.param("userId"));
            if (user == null) return Legacy.status("error", "用户不存在", null);
            if (!identities.containsKey(user.id)) return Legacy.status("error", "未实名认证", null);
            user.volunteerSign = Integer.parseInt(r.param("volunteerSign"));
            return Legacy.status("ok", "", null);
        });
    }

    /** The operator approves the user's application: from now on the user is a volunteer. */
    public synchronized void approve(long userId) {
        profiles.certifications.get(userId).startDate = now();
        accounts.byId(String.valueOf(userId)).volunteerSign = 2;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static Rules rules() {
        try (InputStreamReader in = new InputStreamReader(Volunteers.class.getResourceAsStream("volunteers.json"), "UTF-8")) {
            return new Gson().fromJson(in, Rules.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
