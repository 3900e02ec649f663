/* Stand-in for the app's REST back end: a small in-process HTTP server (JDK HttpServer, Gson) that keeps
 * its data in memory and answers the endpoints the app's jobs call, in the JSON shapes the app reads. */
package apistub;

import com.google.gson.Gson;
import com.hyphenate.chat.EMChatService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiServer {
    public static final String PREFIX = "/api/v1/";
    private static ApiServer instance;
    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    public Accounts accounts;
    public MapService map;
    public Profiles profiles;
    public Teams teams;
    public AccountSettings settings;
    public Knowledge knowledge;
    public Volunteers volunteers;
    public TeamManagement management;
    public RescueService rescue;
    public Legacy legacy;

    /** One request: the path after /api/v1/, its parts after a route ending in "/", the query and form fields, the headers. */
    public static class Request {
        public String path;
        public String[] args = {};
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public String body = "";
        public byte[] raw = new byte[0];

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    /** Answers a request with the object to send as JSON, with bytes to send as they are, or with a String as an HTML page. */
    public interface Route {
        Object handle(Request request);
    }

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        reset();
    }

    /** Forgets all data, its own and the chat service's, as a freshly installed back end. */
    public synchronized void reset() {
        routes.clear();
        EMChatService.reset();
        accounts = new Accounts();
        accounts.install(this);
        map = new MapService(this);
        profiles = new Profiles(accounts);
        profiles.install(this);
        teams = new Teams();
        teams.install(this);
        settings = new AccountSettings(accounts);
        settings.install(this);
        knowledge = new Knowledge(this);
        volunteers = new Volunteers(accounts, profiles);
        volunteers.install(this);
        management = new TeamManagement(accounts, teams);
        management.install(this);
        rescue = new RescueService(this);
        new Groups(accounts, teams).install(this);
        legacy = new Legacy(this);
    }

    /** Starts the server once per process on a free loopback port and points the app at it. */
    public static synchronized ApiServer start() {
        if (instance == null) {
            try {
                instance = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("emecloud.api", "http://127.0.0.1:" + instance.server.getAddress().getPort());
        }
        return instance;
    }

    /** A path ending in "/" also answers every path below it. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The route that answers the path, for a caller that wraps it. */
    public Route route(String path) {
        return routes.get(path);
    }

    /** The usual envelope {"meta":{"code","success","msg"},"data":...}. */
    public static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("code", code);
        meta.put("success", code == 200);
        meta.put("msg", msg);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("meta", meta);
        body.put("data", data);
        return body;
    }

    public static Map<String, Object> ok(Object data) {
        return envelope(200, "成功", data);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String path = exchange.getRequestURI().getPath();
        request.path = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        request.raw = read(exchange.getRequestBody());
        request.body = new String(request.raw, StandardCharsets.UTF_8);
        String type = request.headers.get("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(request.body, request.params);
        }
        Route route = routes.get(request.path);
        for (int i = request.path.lastIndexOf('/'); route == null && i > 0; i = request.path.lastIndexOf('/', i - 1)) {
            route = routes.get(request.path.substring(0, i + 1));
            if (route != null) request.args = request.path.substring(i + 1).split("/");
        }
        Object answer;
        synchronized (this) {
            answer = route == null ? envelope(404, "接口不存在: " + request.path, null) : route.handle(request);
        }
        boolean raw = answer instanceof byte[], html = answer instanceof String;
        byte[] bytes = raw ? (byte[]) answer : (html ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw ? "application/octet-stream" : html ? "text/html;charset=utf-8" : "application/json;charset=utf-8");
        exchange.sendResponseHeaders(route == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
