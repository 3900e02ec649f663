/*
 * Two Baidu map helpers: one animates the camera to a coordinate and zoom, the other places a
 * marker that uses a drawable resource as its icon.
 */
package com.priletec.cloudgroup.emecloud.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;

public class BaiduMapUtils {

    public static void centerLocation(BaiduMap map, double lat, double lng, float zoom) {
        MapStatus status = new MapStatus.Builder().target(new LatLng(lat, lng)).zoom(zoom).build();
        // Animated rather than set at once, so the map moves smoothly to the new center.
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    public static Overlay addLocationMarker(BaiduMap map, double lat, double lng, int res) {
        // The returned Overlay lets the caller remove or change the marker later.
        return map.addOverlay(new MarkerOptions().position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromResource(res)));
    }
}
