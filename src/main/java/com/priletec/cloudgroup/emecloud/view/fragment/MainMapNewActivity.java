/*
 * Shows the user's position on a Baidu map and drives the rescue workflow around it. Each location
 * fix is reverse-geocoded into an area code, which selects the first-aid stations, hospitals and
 * nearby volunteers drawn as tagged markers; tapping a marker opens a station, navigation or
 * incident panel. Incoming help calls, from broadcasts or a server poll in getHelpCallMsg, become
 * red incident markers queued in unhanldedRescueMap. Accepting one via setCallState, or placing
 * the user's own call via showSearchDialog and getCallVol, caches a group id in SPUtils and ends
 * in getRescueGroupFromServer and initChatFragment, which embed the group chat, rescuer markers
 * and an elapsed-time chronometer. The SPUtils keys helpGroupId, accept_time, inviter, GoLat and
 * GoLng, the flags isHandlingResuce, isCallingForHelp and isGettingHelpMsg, and the per-kind
 * marker lists are shared by these paths; closehelp resets them all and resumes polling, and
 * onResume re-enters the flow through showHelpHappen.
 */
package com.priletec.cloudgroup.emecloud.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.app.base.BaseFragment;
import com.hyphenate.easeui.app.bean.CallHelpBean;
import com.hyphenate.easeui.app.bean.EmecloudStationBean;
import com.hyphenate.easeui.app.bean.GetCallHelpBean;
import com.hyphenate.easeui.app.bean.GetCallHelpBeanDef;
import com.hyphenate.easeui.app.bean.HelpCallRecBean;
import com.hyphenate.easeui.app.bean.InviteMessage;
import com.hyphenate.easeui.app.bean.MapVolBean;
import com.hyphenate.easeui.app.custom.EMGroupChangeListenerImpl;
import com.hyphenate.easeui.app.custom.EaseChatRescueFragment;
import com.hyphenate.easeui.app.db.InviteMessgeDao;
import com.hyphenate.easeui.app.db.UserDao;
import com.hyphenate.easeui.app.utils.BDLocationUtil;
import com.hyphenate.easeui.app.utils.EaseUiHelp;
import com.hyphenate.easeui.app.utils.L;
import com.hyphenate.easeui.app.utils.MapUtils;
import com.hyphenate.easeui.app.utils.SPUtils;
import com.hyphenate.easeui.app.utils.TimeUtil;
import com.hyphenate.easeui.app.view.MyQMUIBottomSheet;
import com.hyphenate.easeui.app.view.TitleView;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.runtimepermissions.PermissionApply;
import com.hyphenate.easeui.runtimepermissions.PermissionsManager;
import com.hyphenate.easeui.runtimepermissions.PermissionsResultAction;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.DissolveGroupResultBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.HospitalBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.RescueGroupDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.mvp.page_home.adapter.RescueResponseAvatarListAdapter;
import com.priletec.cloudgroup.emecloud.mvp.page_home.home.MainHomeActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_home.map.SearchLocationActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_team.PrileTecRescueEaseChatFragmentHelper;
import com.priletec.cloudgroup.emecloud.mvp.view.IMapView;
import com.priletec.cloudgroup.emecloud.utils.BaiduMapUtils;
import com.priletec.cloudgroup.emecloud.view.adapter.EmeStationAdapter;
import com.priletec.cloudgroup.emecloud.view.adapter.HelpsAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.GlideApp;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonAnimationUtils;
import utils.Conts;
import utils.DensityUtils;
import utils.LogUtil;
import utils.StringUtils;

/**
 * Although named an activity, this is a BaseFragment inflating fragment_map_new. It handles clicks
 * on its own views, and listens to the orientation sensor to turn the location arrow. It
 * implements IMapView with empty bodies for setCallStateVol, updateHMSToken, setCallStateEmergency
 * and toInfo.
 */
public class MainMapNewActivity extends BaseFragment implements View.OnClickListener, SensorEventListener, IMapView {

    /**
     * Message codes for the handler below, which has cases for HIDE_TITLEBAR, CREAT_GROUP_SUCCESS
     * and CREAT_GROUP_FAIL; any other code falls to its empty default.
     */
    private static final int HIDE_TITLEBAR = 1;
    private static final int CREAT_GROUP_SUCCESS = 2;
    private static final int CREAT_GROUP_FAIL = 3;
    private static final int GROUP_DESTROY_ERROR = 4;
    private static final int IS_GET_CALL_MSG = 5;
    /**
     * Values stored under the key "tag" in each marker's extra Bundle. onMarkerClick switches on
     * them to pick a panel, and addEmStationOrEmHospitalMarker uses them to decide which marker
     * list an overlay is filed under.
     */
    private static final String TAG_VOL = "v";
    private static final String TAG_EME_RESCUER = "r";
    private static final String TAG_HOSPITAL = "h";
    private static final String TAG_EME_LOCATION = "l";
    private static final String TAG_ECLOUD = "e";
    private static final String TAG_ECLOUD_SEARCH_RESULT = "s";
    /**
     * Key of an incident marker's id in its extra Bundle, read back by removeMarkerById.
     */
    private static final String BUNDLE_TAG_ID = "id";

    /**
     * Created once by initAvatarList(null) during init; later member loads clear and refill its
     * list in place rather than replacing the adapter.
     */
    RescueResponseAvatarListAdapter avatarsAdapter;


    private BaiduMap mBaiduMap;
    private MapView mMapView;
    /**
     * Latest heading, position and accuracy, kept so that onSensorChanged and the location
     * callback can each rebuild a complete MyLocationData from the other's last values.
     */
    private int mCurrentDirection = 0;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;
    private MyLocationData locData;
    /**
     * Previous orientation reading; onSensorChanged compares every new reading against it with a
     * one-degree threshold.
     */
    private Double lastX = 0.0;
    private SensorManager mSensorManager;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    /**
     * While true, the next location fix is pushed to the map and centers it at zoom 16;
     * resetLocation sets it back to true when asked to center before any fix exists.
     */
    boolean isFirstLoc = true; // 是否首次定位
    private BDLocation mCurrentLocation;
    private TextView mTvTitle;
    /**
     * Address string of the last fix, sent along with the user's own call for help in getCallVol.
     */
    private String detailAddress = "";
    private String mCurrentCity;
    private String mCurrentArea;
    private TextView mTvSatellite;
    private TextView mTvFlat;
    private TextView mTvGo;
    private TextView mTvLocation;
    private boolean isFirstGetNearVol = true;
    private TitleView mTitleView;
    private FrameLayout mFrameLayout;
    private Chronometer mChTimer;
    private LinearLayout mLlChat;
    private TextView mBtnChat;
    private LinearLayout mLlCall;
    private View llSearchBar;
    ConstraintLayout clChat;
    ImageView ivShowChat;
    TextView tvCloseResponse, tvQuitResponse;
    RecyclerView rvRescueAvatars;
    RelativeLayout rlChatPanel;
    private ConstraintLayout clEmeResponse;
    CardView cv;
    private TextView tvRefuse;
    private TextView tvEmeResponse;
    private TextView tvEmeSituation;
    private TextView tvEmeLocation;
    /**
     * Set from outside this class; the next getHelpCallMsg consumes it by clearing it and sleeping
     * 2000 ms before building the request.
     */
    public boolean fgDelayNeed = false;
    private HelpCallBroadcastReceiver helpReceiver;
    /**
     * Overlays kept per marker kind, so removeMarkers can take one kind off the map and empty its
     * list without touching the other kinds.
     */
    private ArrayList<Overlay> volMarkerList = new ArrayList<>();
    private ArrayList<Overlay> rescuerMarkerList = new ArrayList<>();
    private ArrayList<Overlay> hospitalMarkerList = new ArrayList<>();
    private ArrayList<Overlay> emecloudMarkerList = new ArrayList<>();
    private ArrayList<Overlay> emergencyMarkerList = new ArrayList<>();
    private ArrayList<Overlay> emecloudMarkerSearchResultList = new ArrayList<>();

    //取到地址信息集合详情
    private ReverseGeoCodeResult.AddressComponent AddressDetail;

    /**
     * Runs on the looper of the thread that constructs the fragment. getCallVol posts every
     * outcome here 2000 ms late, so the search dialog stays up for two seconds after the server
     * answers.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // getCallVol has already cached the new group id before posting success, so this
                // reload goes through getRescueGroupFromServer to initChatFragment and opens the
                // chat.
                case CREAT_GROUP_SUCCESS:
                    if (searchDialog != null)
                        searchDialog.dismiss();
                    isCallingForHelp = false;

                    //再获取一次当前群的信息
                    getRescueGroupFromServer(SPUtils.getCache(mContext, "helpGroupId"));
                    break;
                case CREAT_GROUP_FAIL:
                    if (searchDialog != null)
                        searchDialog.dismiss();
                    isCallingForHelp = false;
                    // msg.obj is the text handed to obtainMessage in getCallVol, either a fixed
                    // failure message or the server's meta.msg.
                    Toast.makeText(mContext, msg.obj.toString().trim(), Toast.LENGTH_SHORT).show();
                    break;
                case HIDE_TITLEBAR:
                    // Posted 50 ms after the chat fragment transaction is committed, giving the
                    // fragment time to create its views before its title bar is hidden.
                    chatFragment.hideTitleBar();
                    break;
                default:
            }
            return false;
        }
    });
    /**
     * True from getCallVol until the handler reports success or failure; while set,
     * showCurrentHelpDialog drops incoming calls from other users.
     */
    private boolean isCallingForHelp;
    private boolean isInviteDialogShow;
    private EaseChatFragment chatFragment;
    private FragmentManager ftManager;
    private InviteMessgeDao dao;
    private String[] hepers;
    private String goAdress;
    private long goLat;
    private long goLng;

    /**
     * Key in unhanldedRescueMap of the incident shown in the cover panel, or -1 when none;
     * initChatFragment takes the destination from that map only when this is above zero.
     */
    private int currentRescueId = -1;
    private List<HospitalBean> hospitalDataList = new ArrayList<>();
    private List<EmecloudStationBean.DataBean> emeStationDataList = new ArrayList<>();
    private List<EmecloudStationBean.DataBean> emeStationSearchResultList = new ArrayList<>();
    /**
     * Starts at -1, so the first geocoded area code, unless it is -1 itself, counts as a change
     * and triggers the station and hospital loads in postlocation.
     */
    private int areaCode = -1;
    /**
     * Built once over goodsList and reused by every station sheet; goodsList is assigned only at
     * its declaration, so clear and addAll on that one list are what the adapter shows.
     */
    private EmeStationAdapter goodsAdapter;
    private ArrayList<EmecloudStationBean.Goods> goodsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_new;
    }

    /**
     * Binds views and listeners before anything uses them: initNormalMap needs mMapView, and
     * initAvatarList needs rvRescueAvatars to attach its adapter.
     */
    @Override
    protected void init() {

        mTvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        mMapView = (MapView) contentView.findViewById(R.id.bmapView);
        mTvSatellite = (TextView) contentView.findViewById(R.id.tv_satellite);
        mTvFlat = (TextView) contentView.findViewById(R.id.tv_flat);
        mTvLocation = (TextView) contentView.findViewById(R.id.tv_location);
        mTitleView = (TitleView) contentView.findViewById(R.id.titleView);
        mFrameLayout = (FrameLayout) contentView.findViewById(R.id.frameLayout);
        mChTimer = (Chronometer) contentView.findViewById(R.id.timer);
        mLlChat = (LinearLayout) contentView.findViewById(R.id.ll_chat);
        mBtnChat = (TextView) contentView.findViewById(R.id.btn_chat);
        mLlCall = (LinearLayout) contentView.findViewById(R.id.ll_call);
        mTvGo = (TextView) contentView.findViewById(R.id.tv_go);
        llSearchBar = contentView.findViewById(R.id.ll_search_bar);
        llSearchBar.setOnClickListener(this);
        clChat = contentView.findViewById(R.id.cl_chat);
        ivShowChat = contentView.findViewById(R.id.iv_show_chat);
        tvCloseResponse = contentView.findViewById(R.id.tv_close_response);
        tvQuitResponse = contentView.findViewById(R.id.tv_quit_response);
        rvRescueAvatars = contentView.findViewById(R.id.rv_rescue_avatars);
        rlChatPanel = contentView.findViewById(R.id.rl_chat_panel);
        cv = contentView.findViewById(R.id.cv);
        // expandChat fades this row together with mFrameLayout, so it has to be bound before the
        // first expandChat call.
        llEndResponse = contentView.findViewById(R.id.ll_end_response);

        ivShowChat.setOnClickListener(this);
        contentView.findViewById(R.id.bt_find).setOnClickListener(this);
        mTvSatellite.setOnClickListener(this);
        mTvFlat.setOnClickListener(this);
        mBtnChat.setOnClickListener(this);
        mTvLocation.setOnClickListener(this);
        mTvGo.setOnClickListener(this);
        contentView.findViewById(R.id.tv_call).setOnClickListener(this);
        // Location updates may start inside this call when permission is already held, and their
        // callback works on mBaiduMap, which this call obtains from mMapView.
        initNormalMap();
        // Registers the push-token receiver and the help-call receiver; the latter is the
        // broadcast path into getHelpCallMsg.
        initBroadcastReceiver();
        // Called with null so the adapter exists before any group is loaded; loadGroupDetails
        // later fills it through the refill branch of initAvatarList.
        initAvatarList(null);
    }

    /**
     * Obtains and configures the map, then installs the one marker click handler, which dispatches
     * on the tag stored in each marker's extra Bundle.
     */
    private void initNormalMap() {
        initBaiduMap();
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every marker this class adds carries a "tag" string: stations and hospitals from
                // addEmStationOrEmHospitalMarker, volunteer and rescuer avatars, and incident
                // markers from addEmergencyMarker.
                String tag = marker.getExtraInfo().getString("tag");
                switch (tag) {
                    case TAG_HOSPITAL:
                        showGoToMarkerNaviMapDialog(marker.getPosition());
                        break;
                    case TAG_EME_LOCATION:
                        // While a rescue is in progress, incident markers no longer open the
                        // accept/refuse panel. The id defaults to -1, which is never a key in
                        // unhanldedRescueMap because keys start at 1, so showRescueCoverDialog
                        // returns.
                        if (!isHandlingResuce) {
                            showRescueCoverDialog(marker.getExtraInfo().getInt(BUNDLE_TAG_ID, -1));
                        }
                        break;
                    // Station markers carry the index of their station in the list they were built
                    // from, so each tag is paired with its own list: area stations with
                    // emeStationDataList, search hits with emeStationSearchResultList.
                    case TAG_ECLOUD:
                        markerCentered(marker);
                        showEmeCloudStationInfoDialog(marker, emeStationDataList);
                        break;
                    case TAG_ECLOUD_SEARCH_RESULT:
                        markerCentered(marker);
                        showEmeCloudStationInfoDialog(marker, emeStationSearchResultList);
                        break;
                    // Volunteer avatars open nothing; rescuer avatars, tagged TAG_EME_RESCUER,
                    // reach the empty default branch and open nothing either.
                    case TAG_VOL:
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the map's default marker
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * Animates the camera so the tapped station marker is centered at zoom 19 before its info
     * sheet opens.
     */
    private void markerCentered(Marker marker) {
        MapStatus mapStatus = new MapStatus.Builder().target(marker.getPosition()).zoom(19).build();
        MapStatusUpdate newMapStatus = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.animateMapStatus(newMapStatus);
    }

    /**
     * Registers two receivers: one reacts to the push-token action, the other to two notification
     * actions that can announce a help call.
     */
    private void initBroadcastReceiver() {
        IntentFilter hmsPushTokenFilter = new IntentFilter();
        hmsPushTokenFilter.addAction("HMSPushReceiver.onToken");
        HMSPushTokenReceiver hmsPushTokenReceiver = new HMSPushTokenReceiver();
        registerBroadcastReceiver(hmsPushTokenReceiver, hmsPushTokenFilter);

        IntentFilter helpCallFilter = new IntentFilter();
        helpCallFilter.addAction("com.priletec.cloudgroup.emecloud.jiguangtoast");
        helpCallFilter.addAction("com.hyphenate.easeui.model.notifier");
        helpReceiver = new HelpCallBroadcastReceiver();
        registerBroadcastReceiver(helpReceiver, helpCallFilter);
    }

    /**
     * Ignores the intent's extras and re-reads the token from the SPUtils cache, so the token must
     * be cached before this broadcast arrives; an empty token sends nothing.
     */
    private class HMSPushTokenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String token = SPUtils.getCache(getActivity(), "huawei_token");
            if (!TextUtils.isEmpty(token))
                updateToken(token);
        }
    }

    /**
     * Sends the token with the user's phone; the response body is ignored, and the request is
     * bound to the fragment lifecycle through bindToLifecycle.
     */
    private void updateToken(String token) {
        RetrofitFactory.getInstance().API().updateToken(token, App.getUserPhone())
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean>() {
                    @Override
                    public void onNext(MetaBaseBean metaBaseBean) {
                    }
                });
    }

    /**
     * Uses the broadcast only as a trigger: the message text is screened for rescue content, and
     * the actual calls are then fetched from the server by getHelpCallMsg.
     */
    public class HelpCallBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("message");
            if (isRescueBroadcase(msg) && App.receiveResponse) {
                getHelpCallMsg();
            }
        }

        /**
         * A message counts as a rescue broadcast when it is non-empty and either contains
         * "groupId" or contains "救援"; anything else, including a missing extra, is ignored.
         */
        private boolean isRescueBroadcase(String msg) {
            return !StringUtils.isEmpty(msg) && (msg.contains("groupId") || msg.contains("救援"));
        }
    }

    /**
     * Loads hospitals for an area and replaces the hospital markers. postlocation calls it with
     * page 1 and size 20 whenever the area code changes; the numbers are sent as strings, so 1 and
     * 20 go out as "1" and "20".
     */
    private void getmehospitalFromServer(int pageIndex, int pageSize, int areaCode) {
        RetrofitFactory.getInstance().API().emeHospitalList(
                pageIndex + "",
                pageSize + "",
                areaCode + "")
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean.EmeHospitalList>>() {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean.EmeHospitalList> emeHospitalList) {
                        // An empty or missing hospital list returns before removeMarkers, so in
                        // that case the previous area's hospital markers stay on the map.
                        if (emeHospitalList.getMeta().success) {
                            if (emeHospitalList.getData() == null
                                    || emeHospitalList.getData().EmeHospital == null
                                    || emeHospitalList.getData().EmeHospital.size() == 0) {
                                return;
                            }
                            removeMarkers(hospitalMarkerList);
                            hospitalDataList = emeHospitalList.getData().EmeHospital;
                            List<LatLng> latLngList = new ArrayList<>();
                            // One icon descriptor is shared by all markers of this batch.
                            // latLngList keeps the server's order, which makes each marker's
                            // "position" equal to its hospital's index.
                            BitmapDescriptor markerIcon =
                                    BitmapDescriptorFactory.fromResource(R.drawable.hospital);
                            for (int i = 0; i < hospitalDataList.size(); i++) {
                                LatLng latLng = new LatLng(hospitalDataList.get(i).getHosGpsla(), hospitalDataList.get(i).getHosGpslo());
                                latLngList.add(latLng);
                            }
                            addEmStationOrEmHospitalMarker(latLngList, markerIcon, TAG_HOSPITAL);
                        } else {
                            Toast.makeText(mContext, emeHospitalList.getMeta() == null ? "急救医院列表解析失败" : emeHospitalList.getMeta().getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });

    }

    /**
     * Loads first-aid stations for an area through a plain Observer. Unlike the hospital load, an
     * empty list still replaces emeStationDataList and clears the old station markers.
     */
    private void getEmecloudstationFromServer(int pageIndex, int pageSize, int areaCode) {
        RetrofitFactory.getInstance().API().emeCloudstationList(
                pageIndex,
                pageSize,
                areaCode,
                App.getUserPhone()
        )
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new Observer<MetaBaseBean<SingleDataBean.cloudStations>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean.cloudStations> emeCloudstationList) {
                        try {
                            if (emeCloudstationList.meta.code == 200) {
                                // Assigned before the markers are rebuilt, so every "position"
                                // stored by addEmStationOrEmHospitalMarker indexes this same list;
                                // a null data object or list throws, and the catch reports it with
                                // a toast.
                                emeStationDataList = emeCloudstationList.data.cloudstations;
                                removeMarkers(emecloudMarkerList);
                                List<LatLng> latLngList = new ArrayList<>();
                                BitmapDescriptor markerIcon =
                                        BitmapDescriptorFactory.fromResource(R.drawable.jijiu_station);
                                for (int i = 0; i < emeStationDataList.size(); i++) {
                                    LatLng latLng = new LatLng(emeStationDataList.get(i).getEmestaGpsla(), emeStationDataList.get(i).getEmestaGpslo());
                                    latLngList.add(latLng);
                                }
                                addEmStationOrEmHospitalMarker(latLngList, markerIcon, TAG_ECLOUD);
                            } else {
                                Toast.makeText(getContext(), emeCloudstationList.meta.msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getContext(), "获取急救站列表失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Transport errors only toast; the existing station markers and list are kept.
                    @Override
                    public void onError(Throwable e) {
                        App.toast("获取急救站列表失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Adds one marker per coordinate with the tag and its index under "position". The overlay is
     * filed in the list for its tag; hospital, station and search-result tags have lists, and any
     * other tag leaves the overlay untracked.
     */
    private void addEmStationOrEmHospitalMarker(List<LatLng> latLngList, BitmapDescriptor markerIcon, String tag) {
        for (int i = 0; i < latLngList.size(); i++) {

            Bundle bundle = new Bundle();
            bundle.putString("tag", tag);
            bundle.putInt("position", i);

            MarkerOptions option = new MarkerOptions()
                    .position(latLngList.get(i))
                    .icon(markerIcon)
                    .extraInfo(bundle);
            Overlay overlay = mBaiduMap.addOverlay(option);
            //如果tag是e开头的表示是云站的点
            if (TAG_ECLOUD.equals(tag)) {
                emecloudMarkerList.add(overlay);
            } else if (TAG_HOSPITAL.equals(tag)) {//如果tag是h开头的表示是医院的点
                hospitalMarkerList.add(overlay);
            } else if (TAG_ECLOUD_SEARCH_RESULT.equals(tag)) {
                emecloudMarkerSearchResultList.add(overlay);
            }
        }
    }


    /**
     * Guards against overlapping polls: set before the request and cleared in onError or
     * onComplete, so a second trigger during a running poll is dropped.
     */
    public boolean isGettingHelpMsg = false;

    /**
     * Polls the server for help calls addressed to this user and hands each one to
     * MainHomeActivity.gethelpCallLocation. It does nothing when responses are switched off, while
     * a poll is running, or while a rescue is being handled.
     */
    public void getHelpCallMsg() {
        if (!App.receiveResponse)
            return;
        if (isGettingHelpMsg || isHandlingResuce)
            return;
        // Pending incidents are wiped before the poll, so the server's answer replaces, rather
        // than adds to, the queue and markers of unanswered calls.
        clearPendingRescues();
        isGettingHelpMsg = true;

        String username = App.getUserPhone();
        L.e("MainHome", "username:" + username);
        L.e("MainHome", "url:" + Conts.CHECK_HELP);
        Map<String, String> params = new HashMap<>();
        params.put("userPhone", username);
        if (fgDelayNeed) {
            fgDelayNeed = false;
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        RetrofitFactory.getInstance().API().rescueDetail(username)
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read as raw text and parsed by hand, because the branch
                            // depends on the message text as well as on the status.
                            String content = responseBody.string();
                            L.e("MainHome", "content:" + content);
                            JSONObject jsonP = new JSONObject(content);
                            String status = "";
                            if (jsonP.has("status")) {
                                status = jsonP.getString("status");
                            }
                            String message = "";
                            if (jsonP.has("message")) {
                                message = jsonP.getString("message");
                            }
                            L.e("MainHome", "message:" + message);
                            // Only a status of "ok" in any letter case is handled; a missing
                            // status stays empty and ends with no action.
                            if (status.toLowerCase().equals("ok")) {
                                String data = "";
                                if (jsonP.has("data"))
                                    data = jsonP.getString("data");
                                L.e("MainHome", "data:" + data);
                                // An empty data field, or a message saying there is no call, ends
                                // the handling with nothing shown.
                                if (TextUtils.isEmpty(data) | message.contains("你没有求救信息")) {
                                    return;
                                }
                                // The branch is picked by substrings of the message. The
                                // several-calls text parses the body as GetCallHelpBeanDef with a
                                // list in data; the single-call text parses it as GetCallHelpBean
                                // with one object. Any other message is ignored.
                                if (message.contains("你有多条求救信息")) {
                                    Gson gson = new Gson();
                                    GetCallHelpBeanDef fromJson = gson.fromJson(content, GetCallHelpBeanDef.class);
                                    // Each call becomes a HelpCallRecBean whose caller is also
                                    // saved as a contact. The cast requires the host to be
                                    // MainHomeActivity; any other host throws a
                                    // ClassCastException, which the generic catch below turns into
                                    // the failure toast.
                                    for (GetCallHelpBeanDef.DataBean dataBean : fromJson.getData()) {
                                        ((MainHomeActivity) getActivity()).gethelpCallLocation(getHelpCallbeanFromData(dataBean));
                                    }
                                } else if (message.contains("你有一条求救信息")) {
                                    Gson gson = new Gson();
                                    GetCallHelpBean gethelp = gson.fromJson(content, GetCallHelpBean.class);
                                    // Same conversion as getHelpCallbeanFromData, but the caller
                                    // coordinates are read from the top-level bean rather than
                                    // from a data entry; the bean constructor takes longitude
                                    // before latitude.
                                    GetCallHelpBean.DataBean.UserBean user = gethelp.getData().getUser();
                                    EaseUser easeUser = new EaseUser(user.getUserPhone());
                                    easeUser.setNickname(user.getUserName());
                                    easeUser.setAvatar(user.getUserPic());
                                    new UserDao(mContext).saveContact(easeUser);
                                    HelpCallRecBean bean = new HelpCallRecBean(gethelp.getCallerLo(), gethelp.getCallerLa(), user.getUserName(), user.getUserPic(), "", gethelp.getGroupid());

                                    ((MainHomeActivity) getActivity()).gethelpCallLocation(bean);
                                }
                            }

                        } catch (JSONException e) {
                            // JSON errors are only logged, while any other failure, such as a null
                            // user or a different host activity, shows a toast.
                            L.e("MainHome", "JSONException:" + e.getMessage());
                            e.printStackTrace();
                        } catch (Exception e) {
                            Toast.makeText(mContext, "获取求助记录失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Either terminal callback frees the poll guard. Exceptions inside onNext are
                    // caught there, so those cases still end in onComplete rather than onError.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isGettingHelpMsg = false;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        isGettingHelpMsg = false;

                    }
                });
    }


    /**
     * Saves the caller as a contact in UserDao so the chat can show their name and avatar, then
     * builds the incident bean with longitude first and the group id last.
     */
    private HelpCallRecBean getHelpCallbeanFromData(GetCallHelpBeanDef.DataBean dataBean) {
        GetCallHelpBeanDef.DataBean.UserBean user = dataBean.getUser();
        EaseUser easeUser = new EaseUser(user.getUserPhone());
        easeUser.setNickname(user.getUserName());
        easeUser.setAvatar(user.getUserPic());
        new UserDao(mContext).saveContact(easeUser);
        HelpCallRecBean bean = new HelpCallRecBean(dataBean.getCallerLo(), dataBean.getCallerLa(), user.getUserName(), user.getUserPic(), "", dataBean.getGroupid());
        // The caller's coordinates are converted to text only for a log line with an empty tag;
        // the bean has already been built.
        Double callerLa = dataBean.getCallerLa();
        String laText = callerLa.toString();
        Double callerLo = dataBean.getCallerLo();
        String loText = callerLo.toString();
        Log.i("", "la:" + laText + "lo:" + loText);
        return bean;
    }


    /**
     * Receives fixes from BDLocationUtil, started in showMyLocation with 1000 * 60 as its second
     * argument. Each fix refreshes the cached position and address fields, but only the first one
     * moves the map.
     */
    private BDLocationUtil.LocationCallBack myLocationCallBack = new BDLocationUtil.LocationCallBack() {

        @Override
        public void onSucess(BDLocation location) {
            if (location == null || mMapView == null) {
                return;
            }
            // mCurrentLocation is what navigation and the finish dialog read for the user's own
            // address, and what resetLocation centers on.
            mCurrentLocation = location;
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            detailAddress = location.getAddrStr();
            mCurrentAccracy = location.getRadius();
            mCurrentCity = location.getCity();
            mCurrentArea = location.getDistrict();

            // locData is rebuilt with the current heading. After the first fix it is not pushed to
            // the map here; onSensorChanged and resetLocation are the places that push it later.
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            if (isFirstLoc) {
                mBaiduMap.setMyLocationData(locData);
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(16.0f);
                mBaiduMap.animateMapStatus(
                        MapStatusUpdateFactory.newMapStatus(builder.build()));
            }

            // Until a fix carries a city, postlocation is not called and the countdown does not
            // move.
            if (TextUtils.isEmpty(mCurrentCity)) {
                return;
            }
            // updateLocationIndex starts at 0, so the first fix with a city posts at once; the
            // count then restarts at 30. Example: fixes 2 to 30 after that count down from 29 to
            // 1, and fix 31 reaches 0 and posts again.
            updateLocationIndex--;
            if (updateLocationIndex <= 0) {
                postlocation();
                updateLocationIndex = 30;
            }
        }

        // A failed fix is ignored, and the last good location stays in use.
        @Override
        public void onFailed() {
        }
    };

    int updateLocationIndex = 0;
    List<InviteMessage> msgs = new ArrayList<>();

    /**
     * Places the user's own call for help with the area code, position and address of the last
     * fix, all sent as strings; before any fix the position goes out as "0.0". Success needs a
     * non-empty result whose first entry has at least one rescuer.
     */
    private void getCallVol() {
        isCallingForHelp = true;
        // The own call leaves no unanswered panel behind, as a reload of the calls does.
        clearPendingRescues();
        RetrofitFactory.getInstance().API().userCallHelp(
                "" + areaCode, "" + mCurrentLat, "" + mCurrentLon
                , "" + App.getUserPhone(), detailAddress).
                compose(RetrofitFactory.normalTrans(bindToLifecycle())).
                subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean<List<CallHelpBean.DataBean>>>>() {
                    @Override
                    public void onNext(@NonNull MetaBaseBean<SingleDataBean<List<CallHelpBean.DataBean>>> listMetaBaseBean) {
                        try {
                            int code = listMetaBaseBean.meta.code;
                            if (code == 200) {

                                List<CallHelpBean.DataBean> dataBeanList = listMetaBaseBean.data.data;


                                if (dataBeanList == null || dataBeanList.size() == 0) {
                                    // Every outcome is posted with a 2000 ms delay, and the
                                    // handler both dismisses the search dialog and clears
                                    // isCallingForHelp, so the calling state lasts two more
                                    // seconds after the answer.
                                    handler.sendMessageDelayed(handler.obtainMessage(CREAT_GROUP_FAIL, "附近暂时没有搜索到志愿者"), 2000);
                                    return;
                                }
                                CallHelpBean.DataBean dataBean = dataBeanList.get(0);
                                List<CallHelpBean.DataBean.EmeRescuesBean> emeRescues = dataBean.getEmeRescues();
                                if (emeRescues == null || emeRescues.size() == 0) {
                                    handler.sendMessageDelayed(handler.obtainMessage(CREAT_GROUP_FAIL, "附近暂时没有搜索到志愿者"), 2000);
                                    return;
                                }

                                // These keys are read back later: helpGroupId by the success
                                // handler, helpGroupId_la and helpGroupId_lo by initChatFragment
                                // to place the destination marker, accept_time by the chronometer
                                // and finish dialog, and inviter to tell the caller from a
                                // responder.
                                SPUtils.setCache(mContext, "helpGroupId", dataBean.getResGroupid());
                                SPUtils.setCache(mContext, "helpGroupId_la", dataBean.getCallerLa() + "");
                                SPUtils.setCache(mContext, "helpGroupId_lo", dataBean.getCallerLo() + "");
                                SPUtils.setLongCache(mContext, "accept_time", System.currentTimeMillis());
                                String userPhone = dataBean.getUser().getUserPhone();
                                SPUtils.setCache(mContext, "inviter", userPhone);

                                handler.sendEmptyMessageDelayed(CREAT_GROUP_SUCCESS, 2000);
                                // tvVolunteer belongs to the search dialog, so getCallVol has to
                                // run after showSearchDialog assigned it. With three rescuers the
                                // text reads "定位附近3名志愿者".
                                tvVolunteer.setText("定位附近" + emeRescues.size() + "名志愿者");
                                saveVols(emeRescues);
                            } else {
                                handler.sendMessageDelayed(handler.obtainMessage(CREAT_GROUP_FAIL, listMetaBaseBean.meta.msg), 2000);
                            }
                        } catch (Exception e) {
                            // Missing meta, data or user fields end in the generic failure
                            // message, posted through the same delayed path.
                            handler.sendMessageDelayed(handler.obtainMessage(CREAT_GROUP_FAIL, "呼救失败"), 2000);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        handler.sendMessageDelayed(handler.obtainMessage(CREAT_GROUP_FAIL, "呼救失败"), 2000);
                    }
                });
    }

    /**
     * Stores each rescuer as a contact so chat messages can show names and avatars. Entries
     * without a user are skipped, and each field is turned into a string by concatenation before
     * saving.
     */
    private void saveVols(List<CallHelpBean.DataBean.EmeRescuesBean> emeRescues) {
        UserDao dao = new UserDao(mContext);
        for (int i = 0; i < emeRescues.size(); i++) {
            CallHelpBean.DataBean.EmeRescuesBean emeRescuesBean = emeRescues.get(i);
            CallHelpBean.DataBean.EmeRescuesBean.UserBeanX userBean = emeRescuesBean.getUser();
            if (userBean == null)
                continue;
            EaseUser easeUser = new EaseUser(userBean.getUserPhone() + "");
            easeUser.setAvatar(userBean.getUserPic() + "");
            easeUser.setNickname(userBean.getUserName() + "");
            dao.saveContact(easeUser);
        }
    }

    /**
     * Requests page 1 of up to 50 volunteers for the district, city and area code of the last fix.
     * A missing data object or user list leaves the current volunteer markers as they are.
     */
    private void getNearVol() {
        RetrofitFactory.getInstance().API().findVolNearby(
                "1", "50", mCurrentArea, mCurrentCity, App.getUserPhone(), "" + areaCode)
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean.UserList>>() {

                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean.UserList> listMetaBaseBean) {
                        if (listMetaBaseBean.getData() == null || listMetaBaseBean.getData().userList == null) {
                            return;
                        }
                        showVolLocation(listMetaBaseBean.getData().userList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Replaces the volunteer markers with avatar markers, skipping the user's own entry and
     * volunteers without a location. Nothing changes while a rescue is being handled, because
     * initChatFragment swaps the volunteers for rescuer markers then.
     */
    private void showVolLocation(List<MapVolBean.Vol> userList) {
        List<LatLng> latLngList = new ArrayList<>();
        if (isHandlingResuce)
            return;
        // Old markers are removed at once, but new ones appear one by one as each avatar load
        // finishes, so their drawing order follows load completion rather than the list.
        removeMarkers(volMarkerList);
        for (int i = 0; i < userList.size(); i++) {
            MapVolBean.Vol volBean = userList.get(i);
            if (volBean.getId() == App.getPriletecUser().getUser().getId().longValue()) {
                continue;
            }
            MapVolBean.Vol.LocationBean locationBean = volBean.getLocation();

            if (locationBean == null) {
                continue;
            }
            Bundle bundle = new Bundle();
            bundle.putString("tag", TAG_VOL);
            // The marker icon is rendered from an inflated avatar layout. onStart inflates it,
            // each completion callback inflates on demand if onStart did not run, fills the image
            // and converts the view with BitmapDescriptorFactory.fromView.
            GlideApp.with(getContext())
                    .load(volBean.getUserPic())
                    .error(R.drawable.user_icon_normal)
                    .into(new CustomTarget<Drawable>() {

                        private ImageView iv;
                        private View view;
                        @Override
                        public void onStart() {
                            super.onStart();
                            view = LayoutInflater.from(getContext()).inflate(R.layout.item_eme_response_avatar, null);
                            iv = (ImageView) view.findViewById(R.id.iv_avatar);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed load still yields a marker with the default avatar; only a
                            // null bitmap from fromView skips it.
                            if (iv == null) {
                                onStart();
                            }
                            iv.setImageResource(R.drawable.user_icon_normal);

                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                            if (bitmap == null)
                                return;
                            addMarker(locationBean, bundle, bitmap, volMarkerList);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // addMarker itself drops a null bitmap, so a view that cannot be
                            // rendered adds nothing on this path either.
                            if (resource == null)
                                return;
                            if (iv == null) {
                                onStart();
                            }
                            iv.setImageDrawable(resource);
                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                            addMarker(locationBean, bundle, bitmap, volMarkerList);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * Convenience overload reading the latitude and longitude from a volunteer location bean.
     */
    private Overlay addMarker(MapVolBean.Vol.LocationBean locationBean, Bundle bundle, BitmapDescriptor bitmap, List<Overlay> markerList, BaiduMap baiduMap) {
        return addMarker(locationBean.getLocalGpsla(), locationBean.getLocalGpslo(), bundle, bitmap, markerList, baiduMap);
    }

    /**
     * Core marker builder. It returns null and adds nothing when the bitmap is null, draws on
     * mBaiduMap when no map is given, and records the overlay in markerList when one is given so
     * removeMarkers can find it later.
     */
    private Overlay addMarker(double latitude, double longitude, Bundle bundle, BitmapDescriptor bitmap, List<Overlay> markerList, BaiduMap baiduMap) {
        if (bitmap == null)
            return null;
        MarkerOptions option = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(bitmap)
                .extraInfo(bundle);
        Overlay overlay;
        if (baiduMap == null) {
            overlay = mBaiduMap.addOverlay(option);
        } else {
            overlay = baiduMap.addOverlay(option);
        }
        if (markerList != null)
            markerList.add(overlay);
        return overlay;
    }

    /**
     * Draws on this fragment's own map.
     */
    private Overlay addMarker(MapVolBean.Vol.LocationBean locationBean, Bundle bundle, BitmapDescriptor bitmap, List<Overlay> markerList) {
        return addMarker(locationBean, bundle, bitmap, markerList, null);
    }


    /**
     * Configures the map: orientation sensor manager, location layer in NORMAL mode with the
     * heading shown and the default arrow icon, compass on and overlook gestures off. Location
     * starts here only if permission is already granted; otherwise it waits for the permission
     * requested by the location or navigation buttons.
     */
    private void initBaiduMap() {
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.getUiSettings().setCompassEnabled(true);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        mBaiduMap
                .setMyLocationConfiguration(new MyLocationConfiguration(
                        mCurrentMode, true, null));
        View child = mMapView.getChildAt(1);
        if (child != null
                && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.removeViewAt(2);
        if (hasGPSPermission()) {
            showMyLocation();
        }
    }

    //是否有定位权限
    private boolean hasGPSPermission() {
        return PermissionsManager.getInstance().hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    //  申请权限
    private void applyGPSPermission() {
        // Requests fine location through PermissionsManager. A grant starts location updates; a
        // denial shows a dialog whose confirm action opens the app's permission settings.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
                this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new PermissionsResultAction() {
                    @Override
                    public boolean onGranted() {
                        showMyLocation();
                        return false;
                    }

                    @Override
                    public void onDenied(String permission) {
                        new QMUIDialog.MessageDialogBuilder(getActivity())
                                .setTitle("标题")
                                .setMessage("关闭定位功能将会影响app使用，立即打开定位功能？")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction("确定", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        PermissionApply.gotoPermissionSetting(mContext);
                                    }
                                })
                                .show();
                    }
                });
    }

    /**
     * Starts location only with permission, so callers such as onResume can call it
     * unconditionally. It runs again on each resume, on the navigation button without a fix, and
     * when centering before any fix exists.
     */
    private void showMyLocation() {
        if (hasGPSPermission()) {
            BDLocationUtil.initGPS(mContext, 1000 * 60, myLocationCallBack);
        }
    }

    private void upLoadLocation() {
        postlocation();
    }

    /**
     * Asks for a station name in a plain dialog; the confirm button only echoes the entered text
     * as a toast and starts no search.
     */
    public void alert_edit() {
        final EditText et = new EditText(mContext);
        new AlertDialog.Builder(mContext).setTitle("请输入云救站")
                .setIcon(R.drawable.onepre)
                .setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //输入框的内容
                Toast.makeText(mContext, et.getText().toString(), Toast.LENGTH_LONG).show();
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Routes all registered clicks. The call and navigation cases skip runtime permission checks
     * below API 23, where permissions are granted at install time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_find:
                alert_edit();
                break;
            case R.id.tv_flat:
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                break;
            case R.id.tv_location:
                centerMyLocation();
                break;
            case R.id.btn_chat:
                // The chat panel can be shown only while a help group id is cached.
                String helpGroupId = SPUtils.getCache(mContext, "helpGroupId");
                if (!TextUtils.isEmpty(helpGroupId)) {
                    mLlChat.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_satellite:
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                break;
            case R.id.iv_show_chat:
                expandChat(!isExpanded);
                break;
            case R.id.tv_call:
                // Both paths dial through call, which uses ACTION_CALL and therefore needs
                // CALL_PHONE; applyCallPermission dials once that permission is granted.
                if (Build.VERSION.SDK_INT < 23) {
                    call("120");
                    return;
                }
                if (PermissionsManager.getInstance().hasPermission(mContext, Manifest.permission.CALL_PHONE)) {
                    call("120");
                } else {
                    applyCallPermission();
                }
                break;
            case R.id.tv_go:
                if (Build.VERSION.SDK_INT < 23) {
                    showGoToNaviMapDialog();
                    return;
                }
                // Navigation starts from the user's own address, so it needs both permission and a
                // fix. Without a fix, location is restarted, and a toast reports that location is
                // being fetched again.
                if (!hasGPSPermission()) {
                    applyGPSPermission();
                    return;
                }

                if (mCurrentLocation == null) {
                    showMyLocation();
                    Toast.makeText(mContext, "获取定位不成功，正在重新获取定位", Toast.LENGTH_SHORT).show();
                    return;
                }

                showGoToNaviMapDialog();
                break;

            case R.id.ll_search_bar:
                // Default search city while no reverse geocode has succeeded; AddressDetail is set
                // by each successful geocode in postlocation.
                String city = "北京";
                if (AddressDetail != null)
                    city = AddressDetail.city;
                startSearch(city);
                break;
            default:
        }
    }

    /**
     * Opens the place search; its result comes back through onActivityResult under
     * SearchLocationActivity.REQ_CODE.
     */
    private void startSearch(String cityName) {
        Intent intent = new Intent(getActivity(), SearchLocationActivity.class);
        intent.putExtra("cityName", cityName);
        startActivityForResult(intent, SearchLocationActivity.REQ_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful search result is handled; a cancelled search changes nothing.
        if (requestCode == SearchLocationActivity.REQ_CODE && resultCode == Activity.RESULT_OK) {
            searchNearbyEMEstation(data);
        }
    }

    /**
     * Looks up stations near a chosen place and draws them as search-result markers. The camera
     * moves to the place at zoom 14 straight away, before the station request answers.
     */
    private void searchNearbyEMEstation(Intent data) {
        // The result carries a SuggestionResult.SuggestionInfo under "location", and its pt point
        // supplies the coordinates.
        SuggestionResult.SuggestionInfo info = data.getParcelableExtra("location");
        RetrofitFactory.getInstance().API().emecloudstationSearch(info.pt.latitude, info.pt.longitude)
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean<List<EmecloudStationBean.DataBean>>>>() {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean<List<EmecloudStationBean.DataBean>>> listMetaBaseBean) {
                        try {
                            if (listMetaBaseBean.meta.code == 200) {
                                List<EmecloudStationBean.DataBean> emeStationList = listMetaBaseBean.data.data;
                                // The previous search's list and markers are dropped first, so the
                                // map shows only the latest search's results.
                                emeStationSearchResultList.clear();
                                removeMarkers(emecloudMarkerSearchResultList);
                                List<LatLng> latLngList = new ArrayList<>();
                                BitmapDescriptor markerIcon =
                                        BitmapDescriptorFactory.fromResource(R.drawable.jijiu_station);
                                for (int i = 0; i < emeStationList.size(); i++) {
                                    // Stations already drawn from the area list are skipped so
                                    // they are not drawn twice. Kept stations enter the list in
                                    // the same order as their coordinates, so each marker's
                                    // "position" stays valid for emeStationSearchResultList.
                                    if (!containSameStation(emeStationList.get(i))) {
                                        LatLng latLng = new LatLng(emeStationList.get(i).getEmestaGpsla(),
                                                emeStationList.get(i).getEmestaGpslo());
                                        latLngList.add(latLng);
                                        emeStationSearchResultList.add(emeStationList.get(i));
                                    }
                                }
                                addEmStationOrEmHospitalMarker(latLngList, markerIcon, TAG_ECLOUD_SEARCH_RESULT);
                            } else {
                                Toast.makeText(getContext(), listMetaBaseBean.meta.msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getContext(), "获取急救站列表失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        BaiduMapUtils.centerLocation(mBaiduMap, info.pt.latitude, info.pt.longitude, 14);
    }

    /**
     * Linear scan comparing ids against the area stations currently loaded; an empty area list
     * means every search hit is kept.
     */
    private boolean containSameStation(EmecloudStationBean.DataBean dataBean) {
        for (EmecloudStationBean.DataBean d : emeStationDataList) {
            if (d.getId() == dataBean.getId())
                return true;
        }
        return false;
    }

    /**
     * Centers on the user at the given zoom, or on API 23 and above requests fine location first
     * when it is missing.
     */
    private void centerMyLocation(float locationZoom) {
        if (Build.VERSION.SDK_INT < 23) {
            resetLocation(locationZoom);
            return;
        }
        if (hasGPSPermission()) {
            resetLocation(locationZoom);
        } else {
            applyGPSPermission();
        }
    }

    private void centerMyLocation() {
        centerMyLocation(16);
    }

    /**
     * With a fix, pushes the latest locData and animates to it at the given zoom. Without one it
     * arms isFirstLoc and restarts location, so the first fix centers at zoom 16 whatever zoom was
     * asked for.
     */
    private void resetLocation(float locationZoom) {
        if (mCurrentLocation != null) {
            mBaiduMap.setMyLocationData(locData);
            LatLng ll = new LatLng(mCurrentLocation.getLatitude(),
                    mCurrentLocation.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(locationZoom);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        } else {
            isFirstLoc = true;
            showMyLocation();
        }

    }

    //解散救援群的弹窗
    public void showFinishChatDialog(String groupId, int type, int acceptNum) {
        // Shows the rescue summary: start time, duration, address and, for type 0, the number of
        // responders. The dialog cannot be cancelled, so its button, which runs closehelp, is the
        // way out and the point where local rescue state is reset.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_finish_chat, null, false);
        final Dialog fnishChatDialog = new Dialog(mContext, R.style.Theme_ShareDialog);
        fnishChatDialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        fnishChatDialog.setCancelable(false);
        fnishChatDialog.setCanceledOnTouchOutside(false);

        Button btnOK = v.findViewById(R.id.btn_cancel);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fnishChatDialog.dismiss();
                closehelp();
            }
        });
        TextView tvTime = v.findViewById(R.id.tv_time);
        TextView tvSaveTime = v.findViewById(R.id.tv_save_time);
        TextView tvHelpers = v.findViewById(R.id.tv_helpers);
        TextView tvLocation = v.findViewById(R.id.tv_location);
        LinearLayout llVolNum = v.findViewById(R.id.ll_vol_num);

        // The chronometer stops when the summary is built, even if the dialog ends up not shown.
        mChTimer.stop();
        // Start time comes from the cached accept_time. Example: accepted at 10:00:00 and finished
        // at 10:25:30, the start reads as that date with 10:00, and 1,530,000 ms is passed to
        // TimeUtil.getFormatTime for the duration.
        long acceptTime = SPUtils.getLongCache(mContext, "accept_time");
        String currentTime = TimeUtil.longToString(acceptTime, "yyyy-MM-dd HH:mm");
        tvTime.setText(currentTime);
        tvSaveTime.setText(TimeUtil.getFormatTime(System.currentTimeMillis() - SPUtils.getLongCache(mContext, "accept_time")));
        // Type 0 comes from finishChatGroup, where the server supplies acceptNum; closeHelpByOwner
        // passes type 1 and hides the count row.
        llVolNum.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        tvHelpers.setText("" + acceptNum);
        // When the user called but has no fix, the cached helpGroupIdLocation is shown instead,
        // and getCallVol does not set that key.
        if (SPUtils.getCache(mContext, "inviter").equals(App.getUserPhone()) && mCurrentLocation != null) {
            //自己呼救的  用自己的位置
            tvLocation.setText(mCurrentLocation.getAddrStr());
        } else {
            //加入别人的群  用caller的位置
            tvLocation.setText("" + SPUtils.getCache(mContext, "helpGroupIdLocation"));
        }
        if (fnishChatDialog.isShowing())
            return;

        if (getActivity() == null)
            return;
        // The dialog appears only while MainHomeActivity is the top activity; otherwise it is
        // dropped, and closehelp does not run from it.
        String topActivity = EaseCommonUtils.getTopActivity(getActivity());
        if (topActivity.equals(MainHomeActivity.class.getName()))
            fnishChatDialog.show();
    }

    /**
     * 挂断聊天
     */
    private void closehelp() {
        // Tears a rescue down in a fixed order: collapse and remove the chat, hide its controls,
        // clear every cached rescue key, detach the group listener, remove rescuer, volunteer and
        // incident markers, reset the rescue fields, and then restart normal mode.
        expandChat(false);
        if (chatFragment != null) {
            // The fragment was registered as a message listener in initChatFragment, so it is
            // unregistered before the fragment is removed.
            EMClient.getInstance().chatManager().removeMessageListener(chatFragment);
            ftManager.beginTransaction().remove(chatFragment).commit();
            chatFragment = null;
        }

        clChat.setVisibility(View.GONE);
        mBtnChat.setVisibility(View.GONE);
        mTvGo.setEnabled(false);
        // Emptying helpGroupId is what makes showHelpHappen poll for calls again instead of
        // reloading a group.
        SPUtils.setCache(mContext, "helpGroupId", "");
        SPUtils.setCache(mContext, "helpGroupId_la", "");
        SPUtils.setCache(mContext, "helpGroupId_lo", "");
        SPUtils.setCache(mContext, "inviter", "");
        SPUtils.setCache(mContext, "helpGroupIdLocation", "");
        SPUtils.setLongCache(mContext, "accept_time", 0L);
        SPUtils.setCache(mContext, "GoLat", "");
        SPUtils.setCache(mContext, "GoLng", "");
        SPUtils.setCache(mContext, "GoLng", "");
        // Dropping the listener lets initRescueGroupListener build a new one bound to the next
        // group's id.
        if (rescueGroupListener != null) {
            EMClient.getInstance().groupManager().removeGroupChangeListener(rescueGroupListener);
            rescueGroupListener = null;
        }

        removeMarkers(rescuerMarkerList);
        removeMarkers(volMarkerList);
        removeMarkers(emergencyMarkerList);
        currentRescueId = -1;
        // isHandlingResuce has to be false before getNearVol and showHelpHappen, because
        // showVolLocation and getHelpCallMsg both return early while it is set.
        isHandlingResuce = false;
        rescueGroupId = null;
        getNearVol();
        showHelpHappen();
        llSearchBar.setVisibility(View.VISIBLE);
        // The adapter's list is cleared in place, guarded against the adapter holding no list.
        ArrayList<EaseUser> adapterList = avatarsAdapter.getList();
        if (adapterList != null) {
            adapterList.clear();
            avatarsAdapter.notifyDataSetChanged();
        }
    }

    //销毁救援群
    private void destroyGroup(String helpGroupId) {
        // destroyGroup is a synchronous SDK call that throws on failure, so it runs on a worker
        // thread. The error is only printed, and local cleanup runs at once either way.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().groupManager().destroyGroup(helpGroupId);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        closehelp();
    }

    /**
     * Set by showSearchDialog and dismissed by the handler when getCallVol finishes; tvVolunteer
     * is that dialog's rescuer-count label.
     */
    Dialog searchDialog;
    TextView tvVolunteer;

    /**
     * Shows the scanning dialog for the user's own call and sends the call. Without an activity it
     * returns before getCallVol, so nothing is sent; with another activity on top the dialog stays
     * hidden but the call still goes out.
     */
    public void showSearchDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_search_help, null, false);
        searchDialog = new Dialog(mContext, R.style.Theme_ShareDialog);
        searchDialog.setContentView(v, new LinearLayout.LayoutParams(
                DensityUtils.dip2px(300, mContext),
                DensityUtils.dip2px(280, mContext)));
        searchDialog.setCancelable(false);
        searchDialog.setCanceledOnTouchOutside(false);
        ImageView ivScanGif = v.findViewById(R.id.iv_scan_gif);
        tvVolunteer = v.findViewById(R.id.tv_volunteer);
        TextView tvReliefStation = v.findViewById(R.id.tv_relief_station);

        Glide.with(mContext)
                .asGif()
                .load(R.drawable.scan_gif)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivScanGif);
        if (getActivity() == null)
            return;
        String topActivity = EaseCommonUtils.getTopActivity(getActivity());
        if (topActivity.equals(MainHomeActivity.class.getName()))
            searchDialog.show();
        getCallVol();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses the map and stops the location client; onResume restarts location through
        // showMyLocation.
        mMapView.onPause();
        BDLocationUtil.stopLocationClient();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // The orientation sensor feeds onSensorChanged, which turns the location arrow; it is
        // registered on each resume and unregistered in onDestroyView.
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
        showMyLocation();
        L.e("MainHome", "onResume:" + this);
        // Each return to the screen re-syncs the rescue state with the server.
        showHelpHappen();
    }

    /**
     * Chooses how to restore rescue state. With a cached group id it reloads the member list if a
     * rescue is already open, or fetches the group to open one; with none it polls for help calls.
     */
    public void showHelpHappen() {
        String groupId = SPUtils.getCache(mContext, "helpGroupId");
        if (!TextUtils.isEmpty(groupId)) {
            if (isHandlingResuce) {
                loadGroupDetails(groupId);
            } else {
                getRescueGroupFromServer(groupId);
            }
        } else {
            getHelpCallMsg();
        }
    }

    @Override
    public void onDestroyView() {
        // mMapView is nulled after destruction, and myLocationCallBack returns when it is null, so
        // late location fixes are ignored.
        mSensorManager.unregisterListener(this);
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        // Open dialogs are dismissed and released so they do not outlive the destroyed view.
        if (helpListDialog != null) {
            if (helpListDialog.isShowing())
                helpListDialog.dismiss();
            helpListDialog = null;
        }

        if (searchDialog != null) {
            if (searchDialog.isShowing())
                searchDialog.dismiss();
            searchDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * The IMapView callbacks have empty bodies here.
     */
    @Override
    public void setCallStateVol(HelpCallRecBean bean, int status, Dialog dialog) {

    }

    @Override
    public void updateHMSToken(String token) {

    }

    @Override
    public void setCallStateEmergency(String groupId) {

    }

    Dialog helpListDialog;
    HelpsAdapter helpsAdapter;
    WindowManager.LayoutParams helpListParams;

    @Override
    public void toInfo(String path) {

    }

    /**
     * Offers three navigation apps for the accepted incident. Items 0 to 2 map to the three goto
     * methods in GoCallLocation; the cancel item at index 3 still runs GoCallLocation's location
     * check before its switch finds no case.
     */
    public void showGoToNaviMapDialog() {
        new MyQMUIBottomSheet.BottomListSheetBuilder(getActivity())
                .addItem("百度地图")
                .addItem("高德地图")
                .addItem("腾讯地图")
                .addItem("取消")
                .setOnSheetItemClickListener(new MyQMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(MyQMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        GoCallLocation(position);
                    }
                })
                .build()
                .show();
    }

    /**
     * Opens the station sheet for a station marker, undimmed so the map stays visible. The
     * marker's "position" must index the list passed in; a missing or out-of-range index returns
     * without showing the sheet.
     */
    public void showEmeCloudStationInfoDialog(Marker marker, List<EmecloudStationBean.DataBean> list) {
        MyQMUIBottomSheet infoDialog = new MyQMUIBottomSheet(getContext());
        infoDialog.setContentView(R.layout.dialog_emecloud_station);
        WindowManager.LayoutParams attributes = infoDialog.getWindow().getAttributes();
        //去除边框置暗效果
        attributes.dimAmount = 0;
        infoDialog.getWindow().setAttributes(attributes);
        int position = marker.getExtraInfo().getInt("position", -1);
        if (position < 0 || list.size() <= position)
            return;
        initStationDetailDialog(infoDialog, list.get(position), marker);
        infoDialog.show();
    }

    LinearLayout llEndResponse;
    /**
     * The response panel's views are looked up lazily on first use, which is why
     * hideRescueCoverDialog checks clEmeResponse for null.
     */
    private void showResponseDialog() {
        if (clEmeResponse == null) {
            initResponseDialog();
        }
        clEmeResponse.setVisibility(View.VISIBLE);
    }

    /**
     * Locks or unlocks scrolling, rotating, zooming and the compass together; the cover panel
     * locks them while a call awaits an answer.
     */
    private void enableMapScrollingAndZooming(boolean enable) {
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setScrollGesturesEnabled(enable);
        uiSettings.setCompassEnabled(enable);
        uiSettings.setRotateGesturesEnabled(enable);
        uiSettings.setZoomGesturesEnabled(enable);
    }

    private void initResponseDialog() {
        clEmeResponse = contentView.findViewById(R.id.cl_eme_response);
        tvRefuse = contentView.findViewById(R.id.tv_eme_refuse);
        tvEmeResponse = contentView.findViewById(R.id.tv_eme_respond);
        tvEmeSituation = contentView.findViewById(R.id.tv_eme_situation);
        tvEmeLocation = contentView.findViewById(R.id.tv_eme_location);
    }

    /**
     * Fills the station sheet with photo, an address resolved from the marker position, name, and
     * a two-column grid of supplies. Supplies are requested only for stations whose type is "2";
     * other stations show an empty grid because goodsList is cleared first.
     */
    private void initStationDetailDialog(MyQMUIBottomSheet infoDialog, EmecloudStationBean.DataBean dataBean, Marker marker) {
        View contentView = infoDialog.getContentView();
        RecyclerView rvEquipment = contentView.findViewById(R.id.rv_equipment_status);
        ConstraintLayout clLower = contentView.findViewById(R.id.cl_lower);
        ImageView ivPhoto = contentView.findViewById(R.id.iv_station_photo);
        TextView tvAddress = contentView.findViewById(R.id.tv_station_address);
        TextView tvName = contentView.findViewById(R.id.tv_station_name);

        clLower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGoToMarkerNaviMapDialog(marker.getPosition());
            }
        });

        Glide.with(getContext())
                .load(dataBean.getEmestaPic())
                .placeholder(R.drawable.jijiu_station)
                .into(ivPhoto);
        BDLocationUtil.loadReverseGeoCodeIntoTextView(marker.getPosition(), tvAddress);
        tvName.setText(dataBean.getEmestaName());
        goodsList.clear();
        if (goodsAdapter == null)
            goodsAdapter = new EmeStationAdapter(getContext(), goodsList);
        rvEquipment.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvEquipment.setAdapter(goodsAdapter);
        if ("2".equals(dataBean.getType())) {
            //获取救援站物资状态
            RetrofitFactory.getInstance().API().findReliefSuppliesStatus(dataBean.getId() + "")
                    .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                    .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean<List<EmecloudStationBean.Goods>>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // Dismissing the sheet disposes the request and empties the shared
                            // list, so a late answer cannot fill the next station's grid.
                            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    d.dispose();
                                    goodsList.clear();
                                }
                            });
                        }

                        @Override
                        public void onNext(MetaBaseBean<SingleDataBean<List<EmecloudStationBean.Goods>>> listMetaBaseBean) {
                            try {
                                if (listMetaBaseBean.meta.code == 200) {
                                    // Results are appended to the list the adapter was built over,
                                    // so notifyDataSetChanged is enough to show them.
                                    goodsList.addAll(listMetaBaseBean.data.data);
                                    goodsAdapter.notifyDataSetChanged();
                                } else {
                                    App.toast(listMetaBaseBean.meta.msg);
                                }
                            } catch (Exception e) {
                                App.toast("获取物资详情失败");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            App.toast("获取物资详情失败");
                        }
                    });

        }
    }

    /**
     * Navigation sheet for a plain map point, titled with its coordinates; the destination name
     * passed on is empty, and index 3, the cancel item, only dismisses.
     */
    public void showGoToMarkerNaviMapDialog(LatLng position) {
        new MyQMUIBottomSheet.BottomListSheetBuilder(getActivity())
                .setTitle("纬度：" + position.latitude + "  经度：" + position.longitude)
                .addItem("百度地图")
                .addItem("高德地图")
                .addItem("腾讯地图")
                .addItem("取消")
                .setOnSheetItemClickListener(new MyQMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(MyQMUIBottomSheet dialog, View itemView, int itemIndex, String tag) {
                        dialog.dismiss();
                        switch (itemIndex) {
                            case 0:
                                gotoBaiduNaviMap(position.latitude, position.longitude, "");
                                break;
                            case 1:
                                gotoGaoDeNaviMap(position.latitude, position.longitude, "");
                                break;
                            case 2:
                                gotoTencentNaviMap(position.latitude, position.longitude, "");
                                break;
                            default:
                                break;
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * Reads the destination cached by setCallState when an incident was accepted; a missing value
     * becomes "0". A zero coordinate or an empty address stops with a toast, and getCallVol caches
     * none of GoLat, GoLng or helpGroupIdLocation.
     */
    private void GoCallLocation(int type) {
        double latitude = Double.valueOf(TextUtils.isEmpty(SPUtils.getCache(mContext, "GoLat"))
                ? "0" : SPUtils.getCache(mContext, "GoLat"));
        double longitude = Double.valueOf(TextUtils.isEmpty(SPUtils.getCache(mContext, "GoLng"))
                ? "0" : SPUtils.getCache(mContext, "GoLng"));
        String address = SPUtils.getCache(mContext, "helpGroupIdLocation");
        //经纬度为0时或者地址为空时提示找不到求救者的位置
        if (longitude == 0 | latitude == 0 | TextUtils.isEmpty(address)) {
            Toast.makeText(mContext, "找不到求救者的位置", Toast.LENGTH_SHORT).show();
            return;
        }

        switch (type) {
            case 0:
                gotoBaiduNaviMap(latitude, longitude, address);
                break;
            case 1:
                gotoGaoDeNaviMap(latitude, longitude, address);
                break;
            case 2:
                gotoTencentNaviMap(latitude, longitude, address);
                break;
        }
    }

    /**
     * Opens the navigation app with the user's address as start and the given point as
     * destination, so mCurrentLocation must be non-null here. If the app is missing, a toast is
     * shown and its store page opens when a market handler exists.
     */
    private void gotoBaiduNaviMap(double latitude, double longitude, String destinationName) {
        if (MapUtils.isHaveBaiduMap()) {
            MapUtils.openBaiduMap(getActivity(), mCurrentLocation.getAddrStr(), destinationName, String.valueOf(latitude), String.valueOf(longitude));
        } else {
            Toast.makeText(getActivity(), "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Same flow as gotoBaiduNaviMap for the second navigation app.
     */
    private void gotoGaoDeNaviMap(double latitude, double longitude, String destinationName) {
        if (MapUtils.isHaveGaodeMap()) {
            MapUtils.openGaoDeMap(getActivity(), mCurrentLocation.getAddrStr(), destinationName, String.valueOf(latitude), String.valueOf(longitude));
        } else {
            Toast.makeText(getActivity(), "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Same flow as gotoBaiduNaviMap for the third navigation app.
     */
    private void gotoTencentNaviMap(double latitude, double longitude, String destinationName) {
        if (MapUtils.isHaveTencentMap()) {
            MapUtils.openTencentMap(getActivity(), mCurrentLocation.getAddrStr(), destinationName, String.valueOf(latitude), String.valueOf(longitude));
        } else {
            Toast.makeText(getActivity(), "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.tencent.map");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * For the orientation sensor, values[DATA_X] is the heading in degrees. locData is rebuilt and
     * pushed only when the reading moves more than one degree from the previous event. Example:
     * after 90.0, a reading of 90.8 is ignored, and 91.5 sets the arrow to 91.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        double x = event.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        // lastX follows every event, so a slow turn of under one degree per event never moves the
        // arrow.
        lastX = x;
    }

    //拨打电话
    private void call(String tel) {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE must be granted first.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        startActivity(intent);
    }

    /**
     * Requests CALL_PHONE for the host activity. A grant dials "120" immediately; a denial offers
     * the permission settings unless the activity is finishing.
     */
    private void applyCallPermission() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
                getActivity(),
                new String[]{Manifest.permission.CALL_PHONE},
                new PermissionsResultAction() {
                    @Override
                    public boolean onGranted() {
                        call("120");
                        return false;
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (getActivity().isFinishing())
                            return;
                        new QMUIDialog.MessageDialogBuilder(getActivity())
                                .setTitle("提示")
                                .setMessage("呼叫120需要允许拨打电话权限,立即允许？")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction("确定", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        PermissionApply.gotoPermissionSetting(mContext);
                                    }
                                })
                                .show();
                    }
                });

    }

    /**
     * Fetches the group's members, saves each as a contact, redraws the rescuer markers and
     * refills the avatar list, then asks EaseUiHelp to refresh its contacts. It runs when a group
     * opens, on resume during a rescue, and on member join or exit.
     */
    private void loadGroupDetails(String helpGroupId) {
        RetrofitFactory.getInstance().API().findRescueGroupDetail(helpGroupId)
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new Observer<MetaBaseBean<SingleDataBean<RescueGroupDetailBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean<RescueGroupDetailBean>> metaBaseBean) {
                        try {
                            RescueGroupDetailBean rescueGroupDetailBean = metaBaseBean.getData().data;
                            List<RescueGroupDetailBean.Member> members = rescueGroupDetailBean.getUsers();
                            UserDao dao = new UserDao(mContext);
                            ArrayList<EaseUser> easeUsers = new ArrayList<>();
                            for (int i = 0; i < members.size(); i++) {
                                RescueGroupDetailBean.Member member = members.get(i);
                                if (member == null)
                                    continue;
                                EaseUser user = new EaseUser(member.getUserPhone());
                                user.setAvatar(member.getUserPic());
                                user.setNickname(member.getUserName());
                                dao.saveContact(user);
                                easeUsers.add(user);
                            }
                            initRescuerMarkers(members);
                            initAvatarList(easeUsers);
                            EaseUiHelp.getInstance().invalidateContactList();
                        } catch (Exception e) {
                            // Any parsing problem, including missing data, ends in a toast.
                            Toast.makeText(mContext, "获取救援队伍信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are logged under Conts.GROUPDETAIL and shown as a toast.
                        String message = e.getMessage();
                        L.e(Conts.GROUPDETAIL, message);
                        Toast.makeText(mContext, "救援组成员信息加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Replaces the rescuer markers with avatar markers built the same way as in showVolLocation.
     * Members without a location are skipped, and "position" is the member's index in the server
     * list.
     */
    private void initRescuerMarkers(List<RescueGroupDetailBean.Member> members) {
        removeMarkers(rescuerMarkerList);
        for (int i = 0; i < members.size(); i++) {
            RescueGroupDetailBean.Member member = members.get(i);
            RescueGroupDetailBean.Member.EmeLocation loc = member.getLocation();
            if (loc == null)
                continue;
            Bundle bundle = new Bundle();
            bundle.putString("tag", TAG_EME_RESCUER);
            bundle.putInt("position", i);

            GlideApp.with(getContext())
                    .load(member.getUserPic())
                    .error(R.drawable.user_icon_normal)
                    .into(new CustomTarget<Drawable>() {

                        private ImageView iv;
                        private View view;

                        @Override
                        public void onStart() {
                            super.onStart();
                            view = LayoutInflater.from(getContext()).inflate(R.layout.item_eme_response_avatar, null);
                            iv = (ImageView) view.findViewById(R.id.iv_avatar);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (iv == null) {
                                onStart();
                            }
                            iv.setImageResource(R.drawable.user_icon_normal);

                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                            if (bitmap == null)
                                return;
                            addMarker(loc.getLocalGpsla(), loc.getLocalGpslo(), bundle, bitmap, rescuerMarkerList, null);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (resource == null)
                                return;
                            if (iv == null) {
                                onStart();
                            }
                            iv.setImageDrawable(resource);
                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                            addMarker(loc.getLocalGpsla(), loc.getLocalGpslo(), bundle, bitmap, rescuerMarkerList, null);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    //更新位置
    public void postlocation() {
        // Reverse-geocodes the last fix with a fresh GeoCoder and publishes the result to App.
        // Stations and hospitals reload only when the area code changes, while nearby volunteers
        // reload on every success. Example: two geocodes in the same area refresh only volunteers;
        // moving into a new area also reloads 20-item pages of stations and hospitals.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
            //地址转经纬度结果回调监听
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            //经纬度转地址结果回调监听
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                L.e("MainHome", "ReverseGeoCodeResult:" + reverseGeoCodeResult);
                // A failed or empty result leaves every field and marker as it was.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {

                    AddressDetail = reverseGeoCodeResult.getAddressDetail();
                    int newAreacode = reverseGeoCodeResult.getAddressDetail().adcode;
                    App.areaCode = newAreacode;
                    App.detailAddress = reverseGeoCodeResult.getAddress();
                    App.currentLat = mCurrentLat;
                    App.currentLon = mCurrentLon;
                    if (newAreacode != areaCode) {
                        areaCode = newAreacode;
                        //请求急救站列表
                        getEmecloudstationFromServer(1, 20, areaCode);

                        //请求医院列表
                        getmehospitalFromServer(1, 20, areaCode);
                    }
                    getNearVol();

                    // The position is uploaded with the new area code only while location sharing
                    // is on in App.
                    if (App.shareLocation)
                        uploadPosition("" + areaCode);
                }
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(geoListener);

        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(mCurrentLat, mCurrentLon)));

    }

    /**
     * Uploads the last fix with the user's id and area code; the result is only logged.
     */
    private void uploadPosition(String areacode) {
        RetrofitFactory.getInstance().API()
                .userAddPosition(mCurrentLat, mCurrentLon, "" + App.getPriletecUser().getUser().getId(), areacode)
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean<String>>() {
                    @Override
                    public void onNext(MetaBaseBean<String> stringMetaBaseBean) {
                        if (stringMetaBaseBean.meta.success) {
                            LogUtil.i("上传位置成功");
                        } else {
                            LogUtil.e("上传位置失败");
                        }
                    }
                });
    }

    /**
     * Constraint sets for the collapsed and expanded chat panel, built on the first expandChat
     * call.
     */
    private ConstraintSet collapseConstraint, expandConstraint;
    boolean isExpanded = false;
    AutoTransition transition;

    private void expandChat(boolean expand) {
        // The collapsed set is cloned from clChat as it is at that moment, so the first expandChat
        // call must happen while the panel still has its collapsed layout; the expanded set comes
        // from layout_map_new_chat_expanded.
        if (collapseConstraint == null) {
            collapseConstraint = new ConstraintSet();
            expandConstraint = new ConstraintSet();
            collapseConstraint.clone(clChat);
            expandConstraint.clone(getContext(), R.layout.layout_map_new_chat_expanded);
        }
        // A new transition on every call keeps end listeners from piling up on one shared
        // transition.
        transition = new AutoTransition();
        transition.setDuration(CommonAnimationUtils.getDefaultDuaration());
        if (expand) {
            // On expand, the chat frame and end row fade in only after the resize finishes, while
            // the avatar list fades out at once; collapsing reverses the fades without waiting.
            transition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(@NonNull androidx.transition.Transition transition) {
                    super.onTransitionEnd(transition);
                    CommonAnimationUtils.fadeInViews(100,
                            new View[]{mFrameLayout, llEndResponse});
                }
            });
            TransitionManager.beginDelayedTransition(clChat, transition);
            expandConstraint.applyTo(clChat);
            CommonAnimationUtils.fadeOutViews(
                    new View[]{rvRescueAvatars});
            ivShowChat.setImageResource(R.drawable.rescue_chat_collapse_arrow);
        } else {
            TransitionManager.beginDelayedTransition(clChat, transition);
            collapseConstraint.applyTo(clChat);
            CommonAnimationUtils.fadeOutViews(new View[]{mFrameLayout, llEndResponse});
            CommonAnimationUtils.fadeInViews(new View[]{rvRescueAvatars});
            ivShowChat.setImageResource(R.drawable.rescue_chat_expand_arrow);
        }
        // isExpanded is what the iv_show_chat toggle reads to pick the next direction.
        isExpanded = expand;
    }

    /**
     * Creates the adapter on the first call; later calls clear and refill its list in place, with
     * null leaving it empty.
     */
    private void initAvatarList(List<EaseUser> members) {
        if (avatarsAdapter == null) {
            avatarsAdapter = new RescueResponseAvatarListAdapter(members);
            rvRescueAvatars.setLayoutManager(new LinearLayoutManager(getContext()));
            rvRescueAvatars.setAdapter(avatarsAdapter);
        } else {
            avatarsAdapter.getList().clear();
            if (members != null)
                avatarsAdapter.getList().addAll(members);
            avatarsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call replaces the two click listeners, so they act on the latest group id.
     */
    private void initResponseButtonListener(String rescueGroupId, EMGroup group) {
        tvCloseResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmFinishChat(rescueGroupId);
            }
        });

        tvQuitResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuitHelpChatDialog(rescueGroupId);
            }
        });
    }

    private boolean isHandlingResuce = false; //用于判断当前是否正在响应救援
    /**
     * Id of the open rescue group, set by initChatFragment once a group loads and cleared by
     * closehelp.
     */
    private String rescueGroupId;


    /**
     * Opens the rescue for a loaded group, or handles a group that could not be loaded. With a
     * group it places the destination marker, embeds the chat once, picks owner or member
     * controls, listens for membership changes, swaps volunteers for rescuers, and starts the
     * chronometer.
     */
    private void initChatFragment(EMGroup group, String rescueGroupId) {
        HelpCallRecBean origin = null;
        try {
            isHandlingResuce = false;
            Log.i(getClass().getName() + "获取到的群组名称：", rescueGroupId);
            // A null group comes from the error path of getRescueGroupFromServer. Without network
            // only a toast is shown; the user's own call is torn down through destroyGroup; a
            // joined rescue is marked over by clearing helpGroupId and removing its marker.
            if (group == null) {
                if (!NetUtils.hasNetwork(mContext)) {
                    Toast.makeText(mContext, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (SPUtils.getCache(mContext, "inviter").equals(App.getUserPhone())) {
                    Toast.makeText(mContext, "聊天呼叫失败，请重新呼叫", Toast.LENGTH_SHORT).show();
                    destroyGroup(SPUtils.getCache(mContext, "helpGroupId"));
                } else {
                    Toast.makeText(mContext, "本次急救已结束", Toast.LENGTH_SHORT).show();
                    SPUtils.setCache(mContext, "helpGroupId", "");
                    removeMarkerById(currentRescueId, emergencyMarkerList);
                }
                return;
            } else {
                isHandlingResuce = true;
                this.rescueGroupId = rescueGroupId;
                // A positive currentRescueId means the group came from accepting a queued
                // incident, whose coordinates are cached for later restarts. Otherwise the
                // destination is rebuilt from those cached keys, and a parse failure leaves origin
                // null, so no marker is drawn.
                if (currentRescueId > 0) {
                    origin = unhanldedRescueMap.get(currentRescueId);
                    SPUtils.setCache(getContext(), "helpGroupId_la", origin.getLocalGpsla() + "");
                    SPUtils.setCache(getContext(), "helpGroupId_lo", origin.getLocalGpslo() + "");
                } else {
                    try {
                        double la = Double.parseDouble(SPUtils.getCache(getContext(), "helpGroupId_la"));
                        double lo = Double.parseDouble(SPUtils.getCache(getContext(), "helpGroupId_lo"));
                        origin = new HelpCallRecBean(lo, la, null, null, null, rescueGroupId);
                    } catch (Exception e) {
                    }
                }
            }
            //设置目的地Marker
            removeMarkers(emergencyMarkerList);
            // The destination marker is re-added under currentRescueId, or -1 when rebuilt, and
            // the other queued incidents are dropped from the map of pending calls.
            addEmergencyMarker(currentRescueId, origin);

            unhanldedRescueMap.clear();

            clChat.setVisibility(View.VISIBLE);
            mBtnChat.setVisibility(View.VISIBLE);
            mTvGo.setEnabled(true);
            // An existing chat ends the method here, so repeated calls skip the fragment,
            // listeners, markers and timer setup below.
            if (this.chatFragment != null) {
                return;
            }
            Bundle args = new Bundle();
            // The arguments name the group id as the conversation partner and give the chat a
            // fixed title.
            args.putInt("chatType", 2);
            args.putString("userId", rescueGroupId);
            args.putString("userName", "急救群");
            chatFragment = new EaseChatRescueFragment();
            chatFragment.setArguments(args);
            chatFragment.setChatFragmentHelper(new PrileTecRescueEaseChatFragmentHelper());

            EMClient.getInstance().chatManager().addMessageListener(chatFragment);
            ftManager = getChildFragmentManager();
            ftManager.beginTransaction().add(R.id.frameLayout, chatFragment).commit();
            handler.sendEmptyMessageDelayed(HIDE_TITLEBAR, 50);

            // The group owner gets the end-rescue button, and every other member gets the quit
            // button.
            if (group.getOwner().equals(App.getUserPhone())) {
                this.tvQuitResponse.setVisibility(View.GONE);
                this.tvCloseResponse.setVisibility(View.VISIBLE);
            } else {
                this.tvQuitResponse.setVisibility(View.VISIBLE);
                this.tvCloseResponse.setVisibility(View.GONE);
            }

            initResponseButtonListener(rescueGroupId, group);
            initRescueGroupListener(rescueGroupId);

            removeMarkers(volMarkerList);
            loadGroupDetails(rescueGroupId);

            llSearchBar.setVisibility(View.GONE);
            // The base is set back by the time since accept_time, so the chronometer shows elapsed
            // rescue time. Example: accepted 90 seconds ago, it starts at 01:30.
            long interval = System.currentTimeMillis() - SPUtils.getLongCache(mContext, "accept_time");
            mChTimer.setFormat("%s");
            mChTimer.setBase(SystemClock.elapsedRealtime() - interval);
            mChTimer.start();

        } catch (Exception e) {
            // Any failure is only printed; isHandlingResuce keeps whatever value it had reached.
            e.printStackTrace();
        }
    }

    /**
     * One listener at a time: created by initRescueGroupListener, then removed and nulled by
     * closehelp.
     */
    private EMGroupChangeListenerImpl rescueGroupListener;

    /**
     * getGroupFromServer blocks, so it runs on the io scheduler, and the group is delivered on the
     * main thread to initChatFragment.
     */
    private void getRescueGroupFromServer(String rescueGroupId) {
        Observable.create(new ObservableOnSubscribe<EMGroup>() {
            @Override
            public void subscribe(ObservableEmitter<EMGroup> emitter) throws Exception {
                emitter.onNext(EMClient.getInstance().groupManager().getGroupFromServer(rescueGroupId));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<EMGroup>() {
                    @Override
                    public void onNext(EMGroup group) {
                        initChatFragment(group, rescueGroupId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only Hyphenate exceptions get special handling; any other error goes
                        // only to SimpleObserver's onError.
                        if (e instanceof HyphenateException) {
                            HyphenateException hyphenateException = (HyphenateException) e;
                            //获取不到群信息，且错误代码603，说明该群失效，重置groupId
                            if (603 == hyphenateException.getErrorCode()) {
                                //重置本地groupid
                                SPUtils.setCache(mContext, "helpGroupId", "");
                                MainMapNewActivity.this.getHelpCallMsg();
                            } else if (600 == hyphenateException.getErrorCode()) {
                                //视为群已解散
                                MainMapNewActivity.this.initChatFragment(null, rescueGroupId);
                            } else {
                                Toast.makeText(mContext, "无法获取救援小队信息: " + hyphenateException.getDescription(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
    }

    /**
     * Removes every overlay in the list from the map and then empties the list.
     */
    private void removeMarkers(List<Overlay> markerList) {
        for (Overlay m : markerList) {
            m.remove();
        }
        markerList.clear();
    }

    /**
     * Registers a membership listener once; while it exists later calls change nothing, so it
     * keeps the group id it was created with until closehelp removes it. Joins and exits in that
     * group reload the members and rescuer markers.
     */
    private void initRescueGroupListener(String rescueGroupId) {
        UserDao userDao = new UserDao(getContext());
        if (rescueGroupListener == null) {
            rescueGroupListener = new EMGroupChangeListenerImpl() {
                @Override
                public void onMemberJoined(String groupId, String member) {
                    super.onMemberJoined(groupId, member);
                    if (groupId.equals(rescueGroupId)) {
                        loadGroupDetails(groupId);
                    }
                }

                @Override
                public void onMemberExited(String groupId, String member) {
                    super.onMemberExited(groupId, member);
                    if (groupId.equals(rescueGroupId)) {
                        loadGroupDetails(groupId);
                    }
                }
            };
            EMClient.getInstance().groupManager().addGroupChangeListener(rescueGroupListener);
        }
    }

    /**
     * Adds one avatar on the UI thread, skipping a user the list already contains.
     */
    private void addToAvatarList(EaseUser user) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!avatarsAdapter.getList().contains(user)) {
                    avatarsAdapter.getList().add(user);
                    avatarsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Removes one avatar on the UI thread when the list contains it.
     */
    private void removeFromAvatarList(EaseUser user) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (avatarsAdapter.getList().contains(user)) {
                    avatarsAdapter.getList().remove(user);
                    avatarsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //退出救援群确认
    private void showQuitHelpChatDialog(String rescueGroupId) {
        // Confirmation before leaving the rescue; only the confirm action calls QuitChatGroup.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("提示")
                .setMessage("是否确认退出救援？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        QuitChatGroup(rescueGroupId);
                    }
                })
                .show();
    }

    /**
     * Reports the user's exit to the server with status "-1", showing a loading indicator from
     * subscription until the call completes or fails.
     */
    private void QuitChatGroup(String rescueGroupId) {
        RetrofitFactory.getInstance().API().updateEmeEnd("-1", rescueGroupId, App.getUserPhone())
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        startQloading();
                    }

                    @Override
                    public void onNext(MetaBaseBean metaBaseBean) {
                        try {
                            // A non-200 code is reported but closehelp still runs, so the local
                            // rescue ends whenever the server answers with a readable meta.
                            if (metaBaseBean.meta.code != 200) {
                                App.toast("退出时遇到问题:" + metaBaseBean.meta.msg);
                            }
                            closehelp();
                        } catch (Exception e) {
                            App.toast("退出群聊失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        App.toast("退出群聊失败");
                        stopQloading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        stopQloading();
                    }
                });
    }

    //结束救援确认
    private void showConfirmFinishChat(String rescueGroupId) {
        // Confirmation before ending the rescue; only the confirm action calls finishChatGroup.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("提示")
                .setMessage("是否确认结束救援？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        finishChatGroup(rescueGroupId);
                    }
                })
                .show();
    }

    /**
     * Asks the server to dissolve the group. Codes 200 and 401 both show the summary with the
     * server's acceptNum, 401 after a toast saying the event has ended, and the summary's button
     * then runs closehelp. Other codes only toast and keep the rescue open.
     */
    private void finishChatGroup(String rescueGroupId) {
        EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(rescueGroupId);
        RetrofitFactory.getInstance().API().dissovleRescueGroup(rescueGroupId)
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean<DissolveGroupResultBean>>() {
                    @Override
                    public void onNext(MetaBaseBean<DissolveGroupResultBean> implHttpResultBean) {
                        try {
                            if (implHttpResultBean.meta.code == 200) {
                                showFinishChatDialog(rescueGroupId, 0, implHttpResultBean.data.acceptNum);
                            } else if (implHttpResultBean.meta.code == 401) {
                                Toast.makeText(mContext, "事件已结束", Toast.LENGTH_SHORT).show();
                                showFinishChatDialog(rescueGroupId, 0, implHttpResultBean.data.acceptNum);
                            } else {
                                Toast.makeText(mContext, "解散救援群失败" + implHttpResultBean.meta.msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(mContext, "解散救援群失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(mContext, "解散救援群失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //存储收到的未处理的消息
    private HashMap<Integer, HelpCallRecBean> unhanldedRescueMap = new HashMap<>();
    private HashMap<Integer, Overlay> markerMap = new HashMap<>();
    private HashMap<String, Integer> groupIdMap = new HashMap<>();

    /**
     * Key counter for unhanldedRescueMap.
     */
    private int id = 0;

    /**
     * Public entry point for an incoming help call; it queues the call and shows it when it is the
     * only one pending.
     */
    public void showHelpDialog(HelpCallRecBean bean) {
        showCurrentHelpDialog(bean);
    }

    /**
     * Queues an incoming call under a new id with its incident marker; calls arriving during a
     * rescue or during the user's own call are dropped. The id counter only increases, so keys
     * stay unique after the map is cleared. Example: three calls in a row get ids 1, 2 and 3; the
     * panel shows 1, and 2 and 3 wait as tappable markers.
     */
    private void showCurrentHelpDialog(HelpCallRecBean bean) {
        if (!isHandlingResuce && !isCallingForHelp) {
            id++;
            unhanldedRescueMap.put(id, bean);
            Overlay marker = addEmergencyMarker(id, bean);
            if (marker != null) {
                emergencyMarkerList.add(marker);
            }
            if (unhanldedRescueMap.size() > 1) {
                return;
            }
            showRescueCoverDialog(id);
        }
    }

    /**
     * Shows the accept/refuse panel for a queued call, locks the map and centers it on the user.
     * The parameter shadows the id counter, and the listeners capture this call's bean and id.
     */
    private void showRescueCoverDialog(int id) {
        HelpCallRecBean bean = unhanldedRescueMap.get(id);
        if (bean == null)
            return;
        showResponseDialog();
        enableMapScrollingAndZooming(false);
        centerMyLocation();
        currentRescueId = id;
        tvEmeLocation.setText(bean.getAdress());
        tvEmeSituation.setText("");
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusing reports state 1 and drops this call and its marker, leaving any other
                // queued calls as markers.
                hideRescueCoverDialog();
                currentRescueId = -1;
                setCallState(bean, 1);

                //删除已经拒绝的消息
                unhanldedRescueMap.remove(id);
                //删除对应的标记
                removeMarkerById(id, emergencyMarkerList);
                if (unhanldedRescueMap.size() == 0) {
                    enableMapScrollingAndZooming(true);
                }
            }
        });
        tvEmeResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepting reports state 2 but keeps the call queued, because initChatFragment
                // reads its coordinates through currentRescueId once the group loads.
                hideRescueCoverDialog();
                setCallState(bean, 2);
            }
        });
    }

    /**
     * Removes the first incident marker with this id from the map; the overlay stays in the list
     * until removeMarkers empties it.
     */
    private void removeMarkerById(int rescueId, List<Overlay> markerList) {
        for (Overlay m : markerList) {
            if (rescueId == m.getExtraInfo().getInt(BUNDLE_TAG_ID)) {
                m.remove();
                return;
            }
        }
    }

    /**
     * Drops the unanswered incidents: their markers, the pending map, the current key and the
     * cover panel.
     */
    private void clearPendingRescues() {
        // Runs before every server poll and before the user's own call.
        removeMarkers(emergencyMarkerList);
        unhanldedRescueMap.clear();
        currentRescueId = -1;
        hideRescueCoverDialog();
    }

    /**
     * Null-safe because the panel is bound only when first shown; map gestures are unlocked either
     * way.
     */
    private void hideRescueCoverDialog() {
        if (clEmeResponse != null) {
            clEmeResponse.setVisibility(View.GONE);
        }
        enableMapScrollingAndZooming(true);
    }

    /**
     * Draws a red incident marker tagged TAG_EME_LOCATION with the rescue id under BUNDLE_TAG_ID.
     * Coordinates are wrapped in a location bean to reuse addMarker, which also records the
     * overlay in emergencyMarkerList; a null bean draws nothing and returns null.
     */
    private Overlay addEmergencyMarker(int rescueId, HelpCallRecBean bean) {
        if (bean == null)
            return null;
        Bundle bundle = new Bundle();
        bundle.putString("tag", TAG_EME_LOCATION);
        bundle.putInt(BUNDLE_TAG_ID, rescueId);
        MapVolBean.Vol.LocationBean locationBean = new MapVolBean.Vol.LocationBean();
        locationBean.setLocalGpsla(bean.getLocalGpsla());
        locationBean.setLocalGpslo(bean.getLocalGpslo());
        return addMarker(locationBean, bundle, BitmapDescriptorFactory.fromResource(R.mipmap.emergency_alert_red_light), emergencyMarkerList);
    }

    /**
     * Sends the user's answer to an incident; the panel passes 1 for refuse and 2 for accept. On
     * an accepted 200, the group id, address, destination and start time are cached and the group
     * is loaded, which opens the chat through initChatFragment.
     */
    private void setCallState(HelpCallRecBean bean, int state) {
        Map<String, String> map = new HashMap<>();
        map.put("groupId", bean.getGroupId());
        map.put("userPhone", App.getUserPhone());
        map.put("emeStatus", state + "");
        RetrofitFactory.getInstance().API().acceptIncident(map)
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean.incidentStatus>>() {
                    @Override
                    public void onNext(@NonNull MetaBaseBean<SingleDataBean.incidentStatus> incidentStatusMetaBaseBean) {
                        try {
                            if (incidentStatusMetaBaseBean.meta.code == 200) {
                                if (state == 2) {
                                    SPUtils.setCache(getActivity(), "helpGroupId", bean.getGroupId());
                                    Log.i("TEST", "给缓存设置");
                                    SPUtils.setCache(getActivity(), "helpGroupIdLocation", bean.getAdress());
                                    SPUtils.setCache(getActivity(), "GoLat", bean.getLocalGpsla() + "");
                                    SPUtils.setCache(getActivity(), "GoLng", bean.getLocalGpslo() + "");
                                    SPUtils.setLongCache(getActivity(), "accept_time", System.currentTimeMillis());
                                    getRescueGroupFromServer(SPUtils.getCache(mContext, "helpGroupId"));
                                }
                                // The cached helpMessage is cleared after any successful answer,
                                // accepted or refused.
                                SPUtils.setCache(getActivity(), "helpMessage", "");
                            } else {
                                App.toast(incidentStatusMetaBaseBean.meta.msg);
                            }

                        } catch (Exception e) {
                            // A failure while handling the answer reports the error, shows a toast
                            // and tears the rescue down with closehelp.
                            super.onError(e);
                            App.toast("事件响应操作失败");
                            closehelp();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        App.toast("事件响应操作失败");
                    }
                });
    }

    /**
     * Entry for an ending decided by the group owner: shows the summary as type 1, without a
     * responder count.
     */
    public void closeHelpByOwner(String rescueGroupId) {
        showFinishChatDialog(rescueGroupId, 1, 0);
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Leaves IS_CAN_GET_CALL_MSG false in the cache once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SPUtils.setBooleanCache(mContext, "IS_CAN_GET_CALL_MSG", false);
    }
}
