/*
 * Presenter for the home screen that connects the Hyphenate chat client and Baidu reverse
 * geocoding to the attached view. create builds the model, which gethelpCallLocation needs.
 * initContent registers a group-change listener and a connection listener, and destroy removes
 * those same instances. An incoming help call is reverse-geocoded; on success its address is
 * filled in, the resolved coordinates are cached and the map activity shows the help dialog. A
 * disconnect for account removal or a login elsewhere leads to logout; a destroyed group can close
 * the active help session and deletes that group's stored invitations.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_home.home;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.easeui.app.bean.HelpCallRecBean;
import com.hyphenate.easeui.app.bean.InviteMessage;
import com.hyphenate.easeui.app.db.InviteMessgeDao;
import com.hyphenate.easeui.app.utils.HMSPushHelper;
import com.hyphenate.easeui.app.utils.L;
import com.hyphenate.easeui.app.utils.SPUtils;
import com.hyphenate.util.NetUtils;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.view.fragment.MainMapNewActivity;

import java.util.List;

public class MainHomePresenter extends BasePresenter<MainHomeContract.View> implements MainHomeContract.Presenter {
    private MainHomeModel model;
    /**
     * Created lazily on the first group destruction and then reused; onInvitationReceived builds
     * its own short-lived DAO instead.
     */
    private InviteMessgeDao inviteMessgeDao;
    /**
     * Kept in a field so destroy removes the same instance that initContent registered.
     */
    private MyGroupChangeListener myGroupChangeListener;
    private MyConnectionListener myConnectionListener;

    public MainHomePresenter(Context context, MainHomeContract.View attachedView) {
        super(context, attachedView);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        //移除监听器
        EMClient.getInstance().removeConnectionListener(myConnectionListener);
        EMClient.getInstance().groupManager().removeGroupChangeListener(myGroupChangeListener);
    }

    @Override
    public void create() {
        // gethelpCallLocation dereferences model, so create must run before any help call arrives.
        model = new MainHomeModel();
    }

    @Override
    public void initContent() {
        // With auto-accept off, group invitations reach onInvitationReceived and are stored
        // instead of being joined automatically.
        EMClient.getInstance().getOptions().setAutoAcceptGroupInvitation(false);
        myGroupChangeListener = new MyGroupChangeListener();
        EMClient.getInstance().groupManager().addGroupChangeListener(myGroupChangeListener);

        myConnectionListener = new MyConnectionListener();
        EMClient.getInstance().addConnectionListener(myConnectionListener);
    }

    /**
     * 收到支援请求-展示支援窗口
     */
    @Override
    public void gethelpCallLocation(HelpCallRecBean helpCallRec) {
        // Latitude comes from getLocalGpsla and longitude from getLocalGpslo. Only the
        // reverse-geocode callback acts; the forward-geocode callback below does nothing in either
        // branch.
        model.reverseGeoCode(new LatLng(helpCallRec.getLocalGpsla(), helpCallRec.getLocalGpslo()), new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult != null) {
                    if (geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    } else {
                        //坐标转换失败
                    }
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null result, a non-NO_ERROR code or a null location all end without showing
                // the dialog, and the user gets no message.
                L.e("MainHome", "ReverseGeoCodeResult:" + result);
                if (result != null) {
                    if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                        if (result.getLocation() != null) {
                            // The geocoded address is written back into the bean before it is
                            // handed to the dialog, so the dialog receives the filled-in address.
                            helpCallRec.setAdress(result.getAddress());
                            // The resolved point is cached as decimal strings under "GoLat" and
                            // "GoLng", for example latitude 31.23 becomes "31.23".
                            SPUtils.setCache(getContext(), "GoLat", String.valueOf(result.getLocation().latitude));
                            SPUtils.setCache(getContext(), "GoLng", String.valueOf(result.getLocation().longitude));
                            showHelpDialog(helpCallRec);
                            L.e("MainHome", "sendMessageDelayed:");
                        } else {
                            //坐标转换失败
                        }
                    }
                }

            }
        });

    }

    /**
     * 展示支援窗口
     *
     * @param helpCall
     */
    private void showHelpDialog(HelpCallRecBean helpCall) {
        // The cast assumes the view's map fragment is a MainMapNewActivity; any other type throws
        // ClassCastException.
        L.e("MainHome", "showHelpDialog:");
        ((MainMapNewActivity) getAttachedView().getMainMapFragment()).showHelpDialog(helpCall);
    }

    /**
     * 显示在其他地方登录的dialog
     */
    private void showLoginStateDialog(String tip) {
        // Only a live activity shows the toast and logs out. If it is finishing or destroyed, the
        // user's phone is only cached as "username" and no logout happens here.
        if (!(getActivity().isFinishing() || getActivity().isDestroyed())) {
            getAttachedView().toast(tip);
            //退出当前帐户
            logoutHuanXin();
        } else {
            String username = App.getUserPhone();
            SPUtils.setCache(getContext(), "username", username);
        }
    }

    /**
     * 从环信退出登录
     */
    private void logoutHuanXin() {
        // Passing false asks the SDK not to unbind the push token. Both onSuccess and onError end
        // in loginOut, so the app session ends even when chat logout fails.
        EMClient.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The SDK callback can arrive off the main thread, so the app logout is posted to
                // the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginOut();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {
                L.e("huanxin", message + code);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The SDK's error message is shown to the user before the app logout.
                        getAttachedView().toast(message);
                        loginOut();
                    }
                });
            }
        });
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        App.logout(getActivity());
    }

    private void getHMStoken() {
        HMSPushHelper.getInstance().connectHMS(getActivity());
        HMSPushHelper.getInstance().getHMSPushToken();
    }

    // 自定义连接监听
    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            // Toasts and dialogs need the UI thread, so the error code is handled inside a posted
            // Runnable.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Account removal and a login on another device force a logout. Any other code
                    // only toasts, choosing the text by whether a network is available.
                    if (error == EMError.USER_REMOVED) {
                        showLoginStateDialog("您已被强制下线，请重新登录");
                    } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        showLoginStateDialog("帐号在其他设备登录");
                    } else {
                        if (NetUtils.hasNetwork(getContext())) {
                            getAttachedView().toast("连接不到聊天服务器");
                        } else {
                            getAttachedView().toast("当前网络不可用，请检查网络设置");
                        }
                    }

                }
            });
        }
    }

    /**
     * 实现EMGroupChangeListener接口
     */
    class MyGroupChangeListener implements EMGroupChangeListener {
        /**
         * A received invitation is neither accepted nor declined here: it is stored for the invitation list.
         */
        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter,
                                         final String reason) {
            // The invitation is stored with status GROUPINVITATION; groupName is not saved.
            InviteMessage msg = new InviteMessage();
            msg.setGroupId(groupId);
            msg.setGroupInviter(inviter);
            msg.setReason(reason);
            msg.setStatus(InviteMessage.InviteMessageStatus.GROUPINVITATION);
            new InviteMessgeDao(getContext()).saveMessage(msg);
        }

        /**
         * This callback and the later ones, apart from onGroupDestroyed, only log.
         */
        @Override
        public void onInvitationAccepted(String groupId, final String invitee, final String reason) {
            L.e("HX", "群组邀请被同意" + groupId);
        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, final String reason) {
            L.e("HX", "onInvitationDeclined" + groupId);
        }

        @Override
        public void onUserRemoved(final String groupId, String groupName) {
            L.e("HX", "onUserRemoved" + groupId);
        }

        @Override
        public void onGroupDestroyed(final String groupId, String groupName) {
            L.e("HX", "onGroupDestroyed" + groupId + groupName);
            //自己不是发起人，收到支援群被销毁则关闭支援
            if (SPUtils.getCache(getContext(), "helpGroupId").equals(groupId) && !SPUtils.getCache(getContext(), "inviter").equals(App.getUserPhone())) {
                // closeHelpByOwner touches the UI, so it is posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainMapNewActivity) (getAttachedView().getMainMapFragment())).closeHelpByOwner(groupId);
                    }
                });
            }
            // 群组解散，删除该群组在本地的邀请消息
            if (inviteMessgeDao == null) {
                inviteMessgeDao = new InviteMessgeDao(getContext());
            }
            // The stored invitations are deleted for every destroyed group, whether or not it was
            // the help group.
            inviteMessgeDao.deleteGroupMessage(groupId);
        }

        @Override
        public void onRequestToJoinReceived(String groupId, String groupName, String applyer,
                                            String reason) {
            L.e("HX", "onRequestToJoinReceived" + groupId);
        }

        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
            L.e("HX", "onRequestToJoinAccepted" + groupId);
        }

        @Override
        public void onRequestToJoinDeclined(String groupId, String groupName, String decliner,
                                            String reason) {
            L.e("HX", "onRequestToJoinDeclined" + groupId);
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
            // 如果设置了开启自动同意邀请进群，那么收到进群邀请后便会跳转到该回调(不开启则不会执行)
            L.e("HX", "onAutoAcceptInvitationFromGroup" + groupId);
        }

        @Override
        public void onMuteListAdded(String groupId, final List<String> mutes, final long muteExpire) {
            L.e("HX", "onMuteListAdded" + groupId);
        }

        @Override
        public void onMuteListRemoved(String groupId, final List<String> mutes) {
            L.e("HX", "onMuteListRemoved" + groupId);
        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {

            L.e("HX", "onAdminAdded" + groupId);
        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {
            L.e("HX", "onAdminRemoved" + groupId);
        }

        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
            L.e("HX", "onOwnerChanged" + groupId);
        }

        @Override
        public void onMemberJoined(String groupId, String member) {
            L.e("HX", "onMemberJoined" + groupId);
        }

        @Override
        public void onMemberExited(String groupId, String member) {
            L.e("HX", "onMemberExited" + groupId);
        }

        @Override
        public void onAnnouncementChanged(String groupId, String announcement) {
            L.e("HX", "onAnnouncementChanged" + groupId);
        }

        @Override
        public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {
            L.e("HX", "onSharedFileAdded" + groupId);
        }

        @Override
        public void onSharedFileDeleted(String groupId, String fileId) {
            L.e("HX", "onSharedFileDeleted" + groupId);
        }
    }
}
