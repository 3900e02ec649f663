/* Stand-in for the back end's map service (part of the REST stand-in): the positions users upload, the
 * volunteers near them, the first-aid stations with their supplies and the hospitals (from map.json),
 * and the push tokens of the users' devices. */
package apistub;

import com.baidu.mapapi.StubPlaces;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapService {
    /** Stations within this distance (metres) of a searched place are near it. */
    private static final double SEARCH_RADIUS = 5000;

    public static class Position {
        public double lat, lng;
        public String areaCode;
    }

    static class Goods {
        String goodsName;
        int num;
    }

    static class Station {
        int id;
        String emestaName, emestaLocal, areaCode, type, emestaPic = "";
        double emestaGpsla, emestaGpslo;
        List<Goods> supplies;
    }

    static class Hospital {
        long id;
        String hosName, hosLocal;
        int areaCode;
        double hosGpsla, hosGpslo;
    }

    static class Catalogue {
        List<Station> stations;
        List<Hospital> hospitals;
    }

    /** The last position each user (by id) uploaded. */
    public final Map<Long, Position> positions = new HashMap<>();
    /** The push token of each user's device, by phone. */
    public final Map<String, String> pushTokens = new HashMap<>();
    final Catalogue catalogue;
    private final Accounts accounts;

    MapService(ApiServer server) {
        accounts = server.accounts;
        try (Reader in = new InputStreamReader(MapService.class.getResourceAsStream("/apistub/map.json"), "UTF-8")) {
            catalogue = new Gson().fromJson(in, Catalogue.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.route("user/addloca/post", r -> {
            Accounts.User user = accounts.byId(r.param("userId"));
            if (user == null) return ApiServer.envelope(404, "用户不存在", null);
            Position p = new Position();
            p.lat = Double.parseDouble(r.param("localGpsla"));
            p.lng = Double.parseDouble(r.param("localGpslo"));
            p.areaCode = r.param("areaCode");
            positions.put(user.id, p);
            return ApiServer.ok(null);
        });
        server.route("user/find/vol/nearby", r -> {
            List<Object> users = new ArrayList<>();
            for (Accounts.User user : accounts.byPhone.values()) {
                Position p = positions.get(user.id);
                if (p == null || !p.areaCode.equals(r.param("areaCode"))) continue;
                Map<String, Object> u = Accounts.json(user);
                Map<String, Object> location = new LinkedHashMap<>();
                location.put("localGpsla", p.lat);
                location.put("localGpslo", p.lng);
                u.put("location", location);
                users.add(u);
            }
            return ApiServer.ok(Accounts.map("userList", Teams.page(users, r.param("current"), r.param("pagsize"))));
        });
        server.route("emecloudstation/list", r -> {
            List<Station> inArea = new ArrayList<>();
            for (Station s : catalogue.stations) {
                if (s.areaCode.equals(r.param("areaCode"))) inArea.add(s);
            }
            return ApiServer.ok(Accounts.map("cloudstations", Teams.page(inArea, r.param("current"), r.param("pagsize"))));
        });
        server.route("emecloudstation/search", r -> {
            double lat = Double.parseDouble(r.param("latitude")), lng = Double.parseDouble(r.param("longitude"));
            List<Station> near = new ArrayList<>();
            for (Station s : catalogue.stations) {
                if (StubPlaces.distance(lat, lng, s.emestaGpsla, s.emestaGpslo) <= SEARCH_RADIUS) near.add(s);
            }
            near.sort((a, b) -> Double.compare(StubPlaces.distance(lat, lng, a.emestaGpsla, a.emestaGpslo),
                    StubPlaces.distance(lat, lng, b.emestaGpsla, b.emestaGpslo)));
            return ApiServer.ok(Accounts.map("data", near));
        });
        for (Station s : catalogue.stations) {
            server.route("emecloudstation/findReliefSuppliesStatus/" + s.id, r -> ApiServer.ok(Accounts.map("data",
                    s.supplies == null ? new ArrayList<Goods>() : s.supplies)));
        }
        server.route("eme/hospital/list", r -> {
            List<Hospital> inArea = new ArrayList<>();
            for (Hospital h : catalogue.hospitals) {
                if (String.valueOf(h.areaCode).equals(r.param("areaCode"))) inArea.add(h);
            }
            return ApiServer.ok(Accounts.map("EmeHospital", Teams.page(inArea, r.param("current"), r.param("pagsize"))));
        });
        server.route("user/push/update/token", r -> {
            if (!accounts.byPhone.containsKey(r.param("userPhone"))) return ApiServer.envelope(404, "用户不存在", null);
            pushTokens.put(r.param("userPhone"), r.param("hmsPushToken"));
            return ApiServer.ok(null);
        });
    }
}
