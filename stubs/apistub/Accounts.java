/* Stand-in for the back end's account service (part of the REST stand-in): users, the SMS codes it
 * issues (logged instead of texted), logins and their tokens. Registering a user also creates the
 * user's chat account, as the real back end does. */
package apistub;

import android.util.Log;

import com.hyphenate.chat.EMChatService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Accounts {
    public static class User {
        public long id;
        public String phone, password, name, gender = "1", birth = "", pic = "", signature = "";
        public String province = "", city = "", area = "";
        public int volunteerSign;
    }

    final Map<String, User> byPhone = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 1;

    void install(ApiServer server) {
        server.route("user/smsVerification", r -> {
            String phone = r.param("phone");
            if (phone.isEmpty()) return ApiServer.envelope(400, "手机号码不能为空", null);
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            Log.i("SmsStub", "验证码 " + code + " 发送至 " + phone);
            return ApiServer.ok(map("msgCode", code));
        });
        server.route("user/register/post", r -> {
            if (byPhone.containsKey(r.param("userphone"))) return ApiServer.envelope(400, "该手机号已注册", null);
            register(r.param("userphone"), r.param("password"));
            return ApiServer.ok(null);
        });
        server.route("user/login/post", r -> {
            User user = byPhone.get(r.param("userphone"));
            if (user == null || !user.password.equals(r.param("password"))) {
                return ApiServer.envelope(401, "用户名或密码错误", null);
            }
            return ApiServer.ok(session(user));
        });
        server.route("user/update/pass", r -> {
            User user = byPhone.get(r.param("userphone"));
            if (user == null) return ApiServer.envelope(404, "该手机号未注册", null);
            user.password = r.param("password");
            return ApiServer.envelope(200, "修改成功", null);
        });
        server.route("user/android/phone", r -> {
            User user = byPhone.get(r.param("userPhone"));
            return user == null ? ApiServer.envelope(404, "用户不存在", null) : ApiServer.ok(map("user", json(user)));
        });
    }

    /** A new user with the phone and password, and the user's chat account. */
    public synchronized User register(String phone, String password) {
        User user = new User();
        user.id = nextId++;
        user.phone = phone;
        user.password = password;
        user.name = phone;
        byPhone.put(phone, user);
        EMChatService.registerUser(phone);
        return user;
    }

    /** Logs the user in: a new token, and the answer the app reads (the token and the user). */
    synchronized Map<String, Object> session(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Authorization", token);
        data.put("user", json(user));
        return data;
    }

    /** The user with the id, or null. */
    User byId(String id) {
        for (User user : byPhone.values()) {
            if (String.valueOf(user.id).equals(id)) return user;
        }
        return null;
    }

    /** The user whose login token the request carries, or null. */
    public User userOf(ApiServer.Request request) {
        return userOfToken(request.headers.get("token"));
    }

    public synchronized User userOfToken(String token) {
        return tokens.get(token);
    }

    /** The last code texted to the phone (what its owner reads in the SMS). */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    static Map<String, Object> json(User user) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", user.id);
        u.put("userPhone", user.phone);
        u.put("userName", user.name);
        u.put("userGender", user.gender);
        u.put("userBirth", user.birth);
        u.put("userSignature", user.signature);
        u.put("userPic", user.pic);
        u.put("province", user.province);
        u.put("city", user.city);
        u.put("area", user.area);
        u.put("volunteerSign", user.volunteerSign);
        u.put("disId", 0);
        return u;
    }

    static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }
}
