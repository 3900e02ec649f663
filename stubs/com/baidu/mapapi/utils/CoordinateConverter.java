/* Stand-in for the Baidu Map SDK's CoordinateConverter: BD09LL to GCJ02, and BD09MC (Mercator metres) to BD09LL. */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {BD09LL, BD09MC}

    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static final double MERCATOR_HALF = 20037508.34;
    private CoordType from;
    private LatLng coord;

    public CoordinateConverter from(CoordType type) {
        from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        coord = latLng;
        return this;
    }

    public LatLng convert() {
        if (from == null || coord == null) {
            return null;
        }
        if (from == CoordType.BD09LL) {
            double x = coord.longitude - 0.0065, y = coord.latitude - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
            return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
        }
        double lng = coord.longitude / MERCATOR_HALF * 180;
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(coord.latitude / MERCATOR_HALF * Math.PI)) - Math.PI / 2);
        return new LatLng(lat, lng);
    }
}
