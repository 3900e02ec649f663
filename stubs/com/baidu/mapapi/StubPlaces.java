/* Stand-in helper for the Baidu search and location stand-ins: the places data file (places.json) they answer from. */
package com.baidu.mapapi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

public final class StubPlaces {
    /** Beyond this distance (metres) no place counts as near a point. */
    private static final double MAX_DISTANCE = 50000;
    private static List<Place> places;

    public static class Place {
        public String name, address, province, city, district;
        public int adcode;
        public double lat, lng;
    }

    private StubPlaces() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            try (Reader in = new InputStreamReader(StubPlaces.class.getResourceAsStream("/com/baidu/mapapi/places.json"), "UTF-8")) {
                places = new Gson().fromJson(in, new TypeToken<List<Place>>() {}.getType());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return places;
    }

    /** The place nearest to the point, or null when none lies within 50 km. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = MAX_DISTANCE;
        for (Place p : all()) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
