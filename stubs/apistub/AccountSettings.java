/* Stand-in for the back end's account-settings services (part of the REST stand-in): WeChat sign-in and
 * WeChat-to-phone bindings, a change of the bound phone, the message-centre notices and users' health
 * records. WeChat itself is a plain stand-in: authorize() plays the user confirming the app's sign-in in
 * WeChat and issues the code that WeChat hands the app. */
package apistub;

import com.hyphenate.chat.EMChatService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class AccountSettings {
    /** A notice of the message centre: type 1 system, 2 news (its content is the page's address); status 2 read. */
    public static class Notice {
        public String id, title, content;
        public int type, status = 1;
        public long userId;
    }

    /** WeChat openId to the phone of the account it is bound to. */
    public final Map<String, String> wechatBindings = new HashMap<>();
    public final List<Notice> notices = new ArrayList<>();
    /** A user's health record (the fields the app sends, its creation time and card number) by user id. */
    public final Map<String, Map<String, String>> healthRecords = new HashMap<>();
    private final Map<String, String> authCodes = new HashMap<>();
    private final Map<String, String> sessionKeys = new HashMap<>();
    private final Accounts accounts;
    private ApiServer server;
    private int nextNotice = 1;

    AccountSettings(Accounts accounts) {
        this.accounts = accounts;
    }

    /** The WeChat user openId allows the app's sign-in: the code WeChat hands the app. */
    public String authorize(String openId) {
        String code = UUID.randomUUID().toString();
        authCodes.put(code, openId);
        return code;
    }

    /** Sends the user a notice, newest first in the list. */
    public Notice send(long userId, int type, String title, String content) {
        Notice notice = new Notice();
        notice.id = String.valueOf(nextNotice++);
        notice.userId = userId;
        notice.type = type;
        notice.title = title;
        notice.content = content;
        notices.add(0, notice);
        server.route("notice/updateReadingStatus/" + notice.id, r -> {
            if (!notices.contains(notice)) return ApiServer.envelope(404, "消息不存在", null);
            notice.status = 2;
            return ApiServer.ok(null);
        });
        return notice;
    }

    void install(ApiServer server) {
        this.server = server;
        server.route("user/wx/WXCheckLogin", r -> {
            String openId = authCodes.remove(r.param("code"));
            if (openId == null) return ApiServer.envelope(400, "微信授权码无效", null);
            String sessionKey = UUID.randomUUID().toString();
            sessionKeys.put(openId, sessionKey);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", wechatBindings.containsKey(openId));
            data.put("openId", openId);
            data.put("sessionKey", sessionKey);
            return ApiServer.ok(data);
        });
        // With a phone and password it registers a new account for the WeChat user, else it logs in.
        server.route("user/wx/Login", r -> {
            String openId = r.param("openId");
            if (!r.param("sessionKey").equals(sessionKeys.get(openId))) return ApiServer.envelope(401, "微信授权已失效", null);
            if (r.params.containsKey("phone")) {
                if (accounts.byPhone.containsKey(r.param("phone"))) return ApiServer.envelope(400, "该手机号已注册", null);
                accounts.register(r.param("phone"), r.param("passWord"));
                wechatBindings.put(openId, r.param("phone"));
            }
            Accounts.User user = accounts.byPhone.get(wechatBindings.get(openId));
            return user == null ? ApiServer.envelope(404, "该微信未绑定手机号", null) : ApiServer.ok(accounts.session(user));
        });
        server.route("user/wx/WXBindPhone", r -> {
            if (!sessionKeys.containsKey(r.param("openId"))) return ApiServer.envelope(401, "微信授权已失效", null);
            if (!accounts.byPhone.containsKey(r.param("phone"))) return ApiServer.envelope(404, "该手机号未注册", null);
            wechatBindings.put(r.param("openId"), r.param("phone"));
            return ApiServer.envelope(200, "绑定成功", null);
        });
        // A new phone for the account: its login, its WeChat binding and its chat account move to it.
        server.route("user/wx/bindPhone", r -> {
            Accounts.User user = accounts.byId(r.param("userId"));
            String phone = r.param("phone");
            if (user == null) return ApiServer.envelope(404, "用户不存在", null);
            if (accounts.byPhone.containsKey(phone)) return ApiServer.envelope(400, "该手机号已被其他账号使用", null);
            accounts.byPhone.remove(user.phone);
            wechatBindings.replaceAll((openId, bound) -> bound.equals(user.phone) ? phone : bound);
            user.phone = phone;
            accounts.byPhone.put(phone, user);
            EMChatService.registerUser(phone);
            return ApiServer.envelope(200, "更换成功,请用新手机号登录", null);
        });
        server.route("notice/list", r -> {
            List<Notice> mine = new ArrayList<>();
            for (Notice notice : notices) {
                if (String.valueOf(notice.userId).equals(r.param("userId"))) mine.add(notice);
            }
            int size = Math.max(1, number(r.param("pageSize"), 10));
            int from = Math.min(mine.size(), (Math.max(1, number(r.param("pageNo"), 1)) - 1) * size);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("records", new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + size))));
            page.put("total", mine.size());
            return ApiServer.ok(Accounts.map("data", page));
        });
        server.route("notice/delete", r -> {
            boolean removed = notices.removeIf(notice -> notice.id.equals(r.param("id")));
            return removed ? ApiServer.envelope(200, "删除成功", null) : ApiServer.envelope(404, "消息不存在", null);
        });
        server.route("healthrecord/findbyuid", r -> {
            Map<String, String> record = healthRecords.get(r.param("userId"));
            return record == null ? ApiServer.envelope(404, "未创建健康档案", null) : ApiServer.ok(Accounts.map("healthrecord", record));
        });
        server.route("healthrecord/inser/thred", r -> saveHealthRecord(r, true));
        server.route("healthrecord/update/", r -> saveHealthRecord(r, false));
    }

    private Object saveHealthRecord(ApiServer.Request request, boolean create) {
        String userId = request.param("userId");
        if (accounts.byId(userId) == null) return ApiServer.envelope(404, "用户不存在", null);
        Map<String, String> old = healthRecords.get(userId);
        if (create && old != null) return ApiServer.envelope(400, "健康档案已存在", null);
        if (!create && old == null) return ApiServer.envelope(404, "未创建健康档案", null);
        Map<String, String> record = new LinkedHashMap<>(request.params);
        record.put("createTime", create ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) : old.get("createTime"));
        record.put("cardNumber", create ? String.format(Locale.ROOT, "HC%08d", Long.parseLong(userId)) : old.get("cardNumber"));
        healthRecords.put(userId, record);
        return ApiServer.ok(Accounts.map("healthrecord", record));
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
