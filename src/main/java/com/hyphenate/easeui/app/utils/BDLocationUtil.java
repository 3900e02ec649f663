/*
 * Wraps Baidu location and map calls in static helpers. initGPS keeps at most one LocationClient
 * in a static field, stopping any earlier one before starting a new one, and reports each fix
 * through LocationCallBack. The other helpers check the location service, turn on the my-location
 * layer of a map, and fill a TextView with the address of a coordinate through a one-shot
 * GeoCoder.
 */
package com.hyphenate.easeui.app.utils;

import android.content.Context;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 百度定位与地图的常用操作
 */
public class BDLocationUtil {
    /**
     * Shared by initGPS and stopLocationClient; null when no client is running.
     */
    private static LocationClient locationClient;

    public interface LocationCallBack {
        void onSucess(BDLocation location);

        void onFailed();
    }

    /**
     * 开始定位, scanSpan 为定位间隔(毫秒), 0 表示只定位一次
     */
    public static void initGPS(Context context, int scanSpan, final LocationCallBack callBack) {
        // Stops any running client first, so a second initGPS call does not leave two clients
        // reporting.
        stopLocationClient();
        final LocationClient client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // Coordinates come back in Baidu's bd09ll system, the one the Baidu map expects.
        option.setCoorType("bd09ll");
        option.setScanSpan(scanSpan);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only GPS or network fixes count; a null location or any other type goes to
                // onFailed.
                if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
                    callBack.onSucess(location);
                } else {
                    callBack.onFailed();
                }
            }
        });
        // Stored before start, so a stopLocationClient call during startup can still reach it.
        locationClient = client;
        client.start();
    }

    public static void stopLocationClient() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    public static boolean isLocServiceEnable(Context context) {
        return GpsUtils.isOPen(context);
    }

    public static BaiduMap initBaiduMap(MapView mapView) {
        BaiduMap baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        return baiduMap;
    }

    /**
     * 反查坐标的地址并显示在 textView 中
     */
    public static void loadReverseGeoCodeIntoTextView(LatLng latLng, final TextView textView) {
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    textView.setText(result.getAddress());
                }
                // Destroyed after the single reply whether or not it succeeded; on failure the
                // TextView keeps its old text.
                geoCoder.destroy();
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }
}
