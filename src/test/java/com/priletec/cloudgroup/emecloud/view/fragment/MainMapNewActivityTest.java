/*
 * Robolectric tests drive the home screen's map against an in-process stub server. setUp resets
 * shared state, fixes the simulated location through the "emecloud.position" system property and
 * logs in a freshly registered user. Each test then launches MainHomeActivity and inspects
 * BaiduMap overlays, dialogs, started intents and the server's records. Markers are told apart by
 * the "tag" string in their extra info ("v", "h", "e" or "s"), which markers() filters on. Results
 * that depend on server replies arrive asynchronously, so those assertions go through waitFor
 * rather than checking once.
 */
package com.priletec.cloudgroup.emecloud.view.fragment;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.hyphenate.easeui.app.utils.SPUtils;
import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.page_home.home.MainHomeActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_home.map.SearchLocationActivity;
import com.priletec.cloudgroup.emecloud.mvp.presenter.impl.IMapPresenterCompl;
import com.priletec.cloudgroup.emecloud.mvp.view.IMapView;

import apistub.Accounts;
import apistub.MapService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMapNewActivityTest {
    private static final String PHONE = "13800000001";
    /**
     * These values serve as the simulated fix, the expected map centre and the expected uploaded
     * position, each compared with a 1e-9 tolerance.
     */
    private static final double LAT = 39.915119, LNG = 116.403963; // 天安门, 东城区 110101
    private Accounts.User me;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // The property holds "lat,lng", here "39.915119,116.403963", and must be set before any
        // activity is launched so the first fix uses it.
        System.setProperty("emecloud.position", LAT + "," + LNG);
        me = server().accounts.register(PHONE, "abc123");
        AppTestSupport.loggedIn(me.id, PHONE);
    }

    @After
    public void tearDown() {
        // Cleared so a test that changed the fix does not leave it set for the next one.
        System.clearProperty("emecloud.position");
    }

    @Test
    public void theFixCentresTheMapWhichRecentresAndSwitchesType() {
        MainHomeActivity home = home();
        BaiduMap map = map(home);
        assertEquals(LAT, map.getLocationData().latitude, 1e-9);
        assertEquals(LNG, map.getLocationData().longitude, 1e-9);
        assertAt(map, LAT, LNG, 16);

        map.animateMapStatus(com.baidu.mapapi.map.MapStatusUpdateFactory.newMapStatus(
                new com.baidu.mapapi.map.MapStatus.Builder().target(new LatLng(40, 116)).zoom(10).build()));
        home.findViewById(R.id.tv_location).performClick();
        assertAt(map, LAT, LNG, 16);

        home.findViewById(R.id.tv_satellite).performClick();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        home.findViewById(R.id.tv_flat).performClick();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
    }

    @Test
    public void theFixGivesTheAreaUploadsThePositionAndShowsVolunteersStationsAndHospitals() {
        // The user's own position is placed too, so the volunteer query returns two users in
        // 110101 and the test can see that only the other one (at 39.9170) gets a "v" marker. The
        // third user is in 110105, outside the current area, and is not shown.
        place(me, LAT, LNG, "110101");
        Accounts.User near = server().accounts.register("13800000002", "abc123");
        place(near, 39.9170, 116.4100, "110101");
        place(server().accounts.register("13800000003", "abc123"), 39.9158, 116.4674, "110105");

        BaiduMap map = map(home());
        // All three counts are checked in one condition because the marker kinds load separately
        // and may arrive in any order.
        waitFor("the markers", () -> markers(map, "v").size() == 1 && markers(map, "h").size() == 2 && markers(map, "e").size() == 3);
        assertEquals(110101, App.areaCode);
        assertEquals("北京市东城区东长安街", App.detailAddress);
        assertEquals(LAT, App.currentLat, 1e-9);
        assertEquals(LNG, App.currentLon, 1e-9);
        assertEquals("the user's own marker is skipped", 39.9170, markers(map, "v").get(0).getPosition().latitude, 1e-9);
        assertEquals(3, markers(map, "e").size());
        // The upload is polled on its own because it need not finish by the time the markers
        // appear.
        waitFor("the upload", () -> server().map.positions.get(me.id).lat == LAT);
        assertEquals("110101", server().map.positions.get(me.id).areaCode);
    }

    @Test
    public void aFixInANewAreaReloadsStationsAndHospitals() {
        BaiduMap map = map(home());
        waitFor("the stations", () -> markers(map, "e").size() == 3 && markers(map, "h").size() == 2);
        System.setProperty("emecloud.position", "39.915800,116.467400"); // 国贸, 朝阳区 110105
        // Advancing the main looper by 30 minutes of virtual time lets queued delayed work run, so
        // the changed property can be delivered as a new fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        // The old area also had two hospitals, so the count alone would not prove a reload; the
        // first hospital's latitude (39.9313) and the station count dropping from 3 to 2 do.
        waitFor("the new area's stations", () -> App.areaCode == 110105 && markers(map, "h").size() == 2
                && markers(map, "h").get(0).getPosition().latitude == 39.9313 && markers(map, "e").size() == 2);
        assertEquals(39.912, markers(map, "e").get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void aStationShowsItsSheetWithSuppliesAndLeadsToTheMarketWhenNoMapAppIsInstalled() {
        MainHomeActivity home = home();
        BaiduMap map = map(home);
        waitFor("the stations", () -> markers(map, "e").size() == 3);
        Marker wangfujing = markers(map, "e").get(0);
        // Tapping the first station must centre on it at zoom 19 and open its sheet as the latest
        // dialog.
        map.tap(wangfujing);
        assertAt(map, 39.918, 116.416, 19);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("王府井急救站", text(sheet, R.id.tv_station_name));
        assertNotNull(((ImageView) sheet.findViewById(R.id.iv_station_photo)).getDrawable());
        RecyclerView supplies = sheet.findViewById(R.id.rv_equipment_status);
        // The supply list fills after the sheet is shown, so its count is polled.
        waitFor("the supplies", () -> supplies.getAdapter().getItemCount() == 2);
        assertEquals("北京市东城区王府井大街", text(sheet, R.id.tv_station_address));
        // A RecyclerView inside a dialog has no bound view holders until it is measured and laid
        // out, and rowText would fail without this step.
        layOut(supplies);
        assertEquals("AED除颤仪可借", rowText(supplies, 0));
        assertEquals("急救箱未归还", rowText(supplies, 1));

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.baidu.BaiduMap"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "Store";
        // Only the store intent gets a resolver and no map app package is installed, so the app
        // must fall back to the market link.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(market, store);
        sheet.findViewById(R.id.cl_lower).performClick();
        Dialog navigation = ShadowDialog.getLatestDialog();
        // The navigation dialog prints the destination's coordinates with two spaces between them.
        assertTrue(findText(navigation.getWindow().getDecorView(), "纬度：39.918  经度：116.416") != null);
        findText(navigation.getWindow().getDecorView(), "百度地图").performClick();
        assertEquals("您尚未安装百度地图", ShadowToast.getTextOfLatestToast());
        assertEquals(market.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void aHospitalLeadsToAnInstalledMapAppWithConvertedCoordinates() {
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // The package is installed before launch, so the app finds this map app and opens it
        // directly instead of falling back to the store.
        shadowOf(AppTestSupport.app().getPackageManager()).installPackage(gaode);
        MainHomeActivity home = home();
        BaiduMap map = map(home);
        waitFor("the hospitals", () -> markers(map, "h").size() == 2);
        Marker hospital = markers(map, "h").get(0);
        map.tap(hospital);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高德地图").performClick();

        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", open.getPackage());
        Uri uri = open.getData();
        // The expected destination is the marker's BD09LL position converted with the same SDK
        // converter. The check below requires a shift of more than 0.001°, so passing the raw
        // coordinates through unchanged would fail.
        LatLng gcj = new CoordinateConverter().from(CoordinateConverter.CoordType.BD09LL).coord(hospital.getPosition()).convert();
        assertEquals(gcj.latitude, Double.parseDouble(uri.getQueryParameter("dlat")), 1e-9);
        assertEquals(gcj.longitude, Double.parseDouble(uri.getQueryParameter("dlon")), 1e-9);
        assertTrue(Math.abs(gcj.latitude - hospital.getPosition().latitude) > 0.001);
    }

    @Test
    public void aSearchedPlaceShowsTheStationsNearIt() {
        MainHomeActivity home = home();
        BaiduMap map = map(home);
        waitFor("the stations", () -> markers(map, "e").size() == 3);
        home.findViewById(R.id.ll_search_bar).performClick();
        // The search screen is opened for a result and is given the city of the current fix.
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("北京市", open.getStringExtra("cityName"));

        // Robolectric records the intent but does not start the activity, so the test launches it
        // with that same intent.
        SearchLocationActivity search = AppTestSupport.launch(SearchLocationActivity.class, open);
        ((EditText) search.findViewById(R.id.et_search_location)).setText("国贸");
        RecyclerView rows = search.findViewById(R.id.rv_search_result);
        waitFor("the suggestions", () -> rows.getAdapter().getItemCount() == 1);
        layOut(rows);
        rows.getChildAt(0).performClick();
        // Picking a suggestion must finish the search screen with the chosen SuggestionInfo in the
        // "location" extra.
        assertTrue(search.isFinishing());
        Intent chosen = shadowOf(search).getResultIntent();
        assertEquals("国贸", ((SuggestionResult.SuggestionInfo) chosen.getParcelableExtra("location")).key);

        // The result is handed back to the home screen by hand, with the same intent it was
        // started with.
        shadowOf(home).receiveResult(open, shadowOf(search).getResultCode(), chosen);
        assertAt(map, 39.9158, 116.4674, 14);
        waitFor("the stations near it", () -> markers(map, "s").size() == 2);
        // Stations near a searched place are tagged "s", and the three "e" markers from the fix
        // stay unchanged.
        assertEquals("stations already shown are not repeated", 3, markers(map, "e").size());
        assertEquals(39.912, markers(map, "s").get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void call120AsksForThePhonePermissionThenDials() {
        MainHomeActivity home = home();
        // Denying first makes the click take the permission-request path instead of dialling.
        shadowOf(AppTestSupport.app()).denyPermissions(Manifest.permission.CALL_PHONE);
        home.findViewById(R.id.tv_call).performClick();
        assertEquals("no call before the permission", PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(AppTestSupport.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not answer the request itself, so the grant is delivered here after
        // being granted on the shadow application.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:120", dial.getDataString());
    }

    @Test
    public void thePushTokenIsUploadedWhenItArrives() {
        home();
        // The broadcast carries no extras, so the token is placed in the cache before sending it.
        SPUtils.setCache(AppTestSupport.app(), "huawei_token", "token-1");
        AppTestSupport.app().sendBroadcast(new Intent("HMSPushReceiver.onToken"));
        waitFor("the token upload", () -> "token-1".equals(server().map.pushTokens.get(PHONE)));

        List<String> answers = new ArrayList<>();
        // The presenter is also exercised directly. This view records only what updateHMSToken
        // receives and ignores its other callbacks.
        new IMapPresenterCompl(new IMapView() {
            public void setCallStateVol(com.hyphenate.easeui.app.bean.HelpCallRecBean bean, int status, Dialog dialog) {
            }

            public void updateHMSToken(String result) {
                answers.add(result);
            }

            public void setCallStateEmergency(String groupId) {
            }

            public void toInfo(String path) {
            }
        }).updateHMSToken("token-2");
        waitFor("the presenter's upload", () -> answers.size() == 1);
        assertEquals("token-2", server().map.pushTokens.get(PHONE));
        // The view receives the server's raw response text, which must report code 200.
        assertTrue(answers.get(0).contains("\"code\":200"));
    }

    /**
     * Idling after launch runs queued main-looper work, such as the first fix, before the caller
     * reads the map.
     */
    private static MainHomeActivity home() {
        MainHomeActivity home = AppTestSupport.launch(MainHomeActivity.class, new Intent());
        idle();
        return home;
    }

    private static BaiduMap map(MainHomeActivity home) {
        return ((MapView) home.findViewById(R.id.bmapView)).getMap();
    }

    /**
     * Writes straight into the stub server's position table, keyed by user id, so a second call
     * for the same user replaces the first.
     */
    static void place(Accounts.User user, double lat, double lng, String areaCode) {
        MapService.Position p = new MapService.Position();
        p.lat = lat;
        p.lng = lng;
        p.areaCode = areaCode;
        server().map.positions.put(user.id, p);
    }

    /**
     * Markers are returned in the map's overlay order, which the tests rely on when they use
     * get(0).
     */
    static List<Marker> markers(BaiduMap map, String tag) {
        List<Marker> found = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (tag.equals(o.getExtraInfo().getString("tag"))) found.add((Marker) o);
        }
        return found;
    }

    private static void assertAt(BaiduMap map, double lat, double lng, float zoom) {
        assertEquals(lat, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(lng, map.getMapStatus().target.longitude, 1e-9);
        // Zoom is compared exactly, with a delta of 0.
        assertEquals(zoom, map.getMapStatus().zoom, 0);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The view is measured at exactly 1000 px wide and at most 2000 px tall, then laid out at its
     * measured height so that its rows get bound.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1000, view.getMeasuredHeight());
    }

    /**
     * The name and status are joined with nothing between them, for example "AED除颤仪" and "可借" give
     * "AED除颤仪可借". The row must already be laid out.
     */
    private static String rowText(RecyclerView rows, int position) {
        ViewGroup row = (ViewGroup) rows.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_name)).getText() + "" + ((TextView) row.findViewById(R.id.tv_status)).getText();
    }
}
