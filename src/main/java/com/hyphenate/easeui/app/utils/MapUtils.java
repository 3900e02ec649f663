/*
 * Launches driving directions in the Tencent, Gaode or Baidu map app through each app's URI
 * scheme, and converts coordinates between the Baidu and Gaode systems. The isHave methods check
 * installation through the package manager of the global App context, so a caller can choose an
 * open method for an app that is present. Each open method returns without effect when required
 * arguments are empty, and swallows any exception thrown while parsing or launching.
 */
package com.hyphenate.easeui.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.priletec.cloudgroup.emecloud.app.App;

public class MapUtils {
    public static double x_pi = 52.35987755982988;

    /**
     * Presence is judged by the package manager knowing the app's package (another app's data
     * directory is not visible from here).
     */
    public static boolean isHaveBaiduMap() {
        return isInstalled("com.baidu.BaiduMap");
    }

    public static boolean isHaveGaodeMap() {
        return isInstalled("com.autonavi.minimap");
    }

    public static boolean isHaveTencentMap() {
        return isInstalled("com.tencent.map");
    }

    /**
     * Flag 0 asks for no extra package details, since only the lookup's success matters. An
     * unknown name raises NameNotFoundException, which maps to false.
     */
    private static boolean isInstalled(String packageName) {
        try {
            App.getGlobalContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openTencentMap(Context context, String address, String title, String lat, String lon) {
        try {
            // A null context or an empty address, lat or lon ends the call before any parsing.
            if (context == null || TextUtils.isEmpty(address) || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                return;
            }
            //  跳转到腾讯地图对应的APP
            LatLng kpoint = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
            // Double.valueOf throws on non-numeric lat or lon, and the outer catch absorbs that.
            // The point is declared as BD09LL and passed through the Baidu SDK converter before it
            // goes into tocoord.
            CoordinateConverter converter  = new CoordinateConverter().from(CoordinateConverter.CoordType.BD09LL);
            LatLng  latLng=converter.coord(kpoint).convert();
            // tocoord takes latitude first, then longitude, separated by a comma, and title is
            // used as the destination name.
            String urlString = "qqmap://map/routeplan?type=drive&to=" + title+ "&tocoord=" + latLng.latitude + "," + latLng.longitude + "&policy=2&referer=myapp";
            Intent intent = new Intent("android.intent.action.VIEW",
                    android.net.Uri.parse(urlString));
            // With no handler for the qqmap scheme, startActivity throws
            // ActivityNotFoundException, and the empty catch ends the call.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }


    public static void openGaoDeMap(Context context,String city, String address, String lat, String lon) {
        try {
            // Only context, lat and lon are checked here. city and address go into the URI as
            // given.
            if (context == null || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                return;
            }

            LatLng kpoint = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
            CoordinateConverter converter  = new CoordinateConverter().from(CoordinateConverter.CoordType.BD09LL);
            LatLng latLng = converter.coord(kpoint).convert();
            // sname is a fixed prefix followed by city and a plus sign. dlat and dlon take the
            // converted point.
            StringBuffer stringBuffer = new StringBuffer("androidamap://route/plan/?sname=dq");
            stringBuffer.append(city);
            stringBuffer.append("+");
            stringBuffer.append("&dlat=").append(latLng.latitude);
            stringBuffer.append("&dlon=").append(latLng.longitude);
            stringBuffer.append("&dname=").append(address);
            stringBuffer.append("&dev=0&t=0");
            Intent intent = new Intent("android.intent.action.VIEW",
                    android.net.Uri.parse(stringBuffer.toString()));
            // Binding the intent to the Gaode package lets only that app answer it. When the app
            // is absent, the launch throws and the catch ends the call.
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }


    public static void openBaiduMap(Context context,String city,  String address, String lat, String lon) {
        try {
            // Unlike the other open methods, this one requires city, because city fills both
            // region and src.
            if (context == null || TextUtils.isEmpty(city) || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                L.d("Map", "openBaiduMap is failed ,failed msg is have params is null");
                return;
            }
            // lat and lon go in unconverted. The #Intent;...;end suffix names the bdapp scheme and
            // the Baidu package, so Intent.getIntent builds an explicit intent from the string.
            StringBuffer stringBuffer = new StringBuffer("intent://map/direction?")
                    .append("destination=latlng:").append(lat).append(",")
                    .append(lon).append("|name:").append(address)
                    .append("&mode=driving&region=").append(city)
                    .append("&src=" + city)
                    .append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            Intent intent = Intent.getIntent(stringBuffer.toString());
            context.startActivity(intent);

        } catch (Exception e) {
        }
    }

    /**
     * 百度地图转高德地图
     */
    public static double[] bdToGaoDe(double bd_lon,double bd_lat){
        // Index 0 receives the latitude and index 1 the longitude, the reverse of the parameter
        // order. Example: input (116.4065, 39.906) first shifts to x=116.4, y=39.9.
        double[] gg_lat_long=new double[2];
        double x= bd_lon-0.0065;
        double y= bd_lat-0.006;
        // x_pi scales the coordinates inside the small sine and cosine correction terms, here and
        // in gaoDeToBaidu.
        double z=Math.sqrt(x*x+y*y)-0.00002*Math.sin(y*x_pi);
        double theta=Math.atan2(y,x)-0.000003*Math.cos(x*x_pi);
        // z*sin(theta) recovers the corrected y (latitude) component, and z*cos(theta) recovers
        // the x (longitude) component.
        gg_lat_long[0]=z*Math.sin(theta);
        gg_lat_long[1]=z*Math.cos(theta);
        return gg_lat_long;
    }

    /**
     * 高德地图转百度
     */
    private static double[] gaoDeToBaidu(double google_lat, double google_lng) {
        double[] bd_lat_lng = new double[2];
        // Reverses the steps of bdToGaoDe: it applies the corrections with the opposite sign, then
        // adds the 0.0065 and 0.006 offsets back.
        double z = Math.sqrt(google_lat * google_lat + google_lng * google_lng) + 0.00002 * Math.sin(google_lng * x_pi);
        double theta = Math.atan2(google_lng, google_lat) + 0.000003 * Math.cos(google_lat * x_pi);
        bd_lat_lng[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lng[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lng;
    }
}
