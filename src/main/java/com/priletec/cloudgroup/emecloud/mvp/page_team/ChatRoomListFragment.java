/*
 * Shows the user's teams as a list fetched from the app server, marks which of them the user has
 * joined in the chat SDK, and sorts them by unread message count. Two loads run independently.
 * loadGroups posts to the app server and fills list, while getJoinedGroupsFromServer fetches
 * joined groups on a background thread into groups. Each load sets its own success flag and sends
 * REFRESH_GROUP_AND_UNREADMSG, and the handler merges the two only when both flags are true. The
 * merge runs on the handler's thread and then sends INIT_ADAPTER, which stops the refresh
 * indicator and creates or notifies the adapter. The handler also carries delayed reloads from the
 * refresh text, and the title bar's right button opens a create/join dialog.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.location.BDLocation;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.app.GroupDetailActivity;
import com.hyphenate.easeui.app.adapter.GroupItemAdapter;
import com.hyphenate.easeui.app.base.BaseFragment;
import com.hyphenate.easeui.app.bean.GroupBean;
import com.hyphenate.easeui.app.http.JsonCallBack;
import com.hyphenate.easeui.app.http.ReqCallBack;
import com.hyphenate.easeui.app.utils.L;
import com.hyphenate.easeui.app.utils.SPUtils;
import com.hyphenate.easeui.app.view.SwipeRefreshView;
import com.hyphenate.easeui.app.view.TitleView;
import com.hyphenate.exceptions.HyphenateException;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_team.create.CreateTeamStepOneActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_team.join.guide.JoinTeamGuideActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Conts;
import utils.DensityUtils;

/**
 * 群列表
 */
@Deprecated
public class ChatRoomListFragment extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Joined groups from the chat SDK, written on the background thread and read during the merge;
     * while it is still null the merge skips membership marking and sorting.
     */
    List<EMGroup> groups;
    private ListView mLvGroup;
    private GroupItemAdapter groupItemAdapter;
    private SwipeRefreshView mSrlRefresh;
    /**
     * Used as an activity request code, which is separate from the handler's message codes, so it
     * can share the value 1 with INIT_ADAPTER without colliding.
     */
    private final static int CREATE_GROUP_REQUESTCODE = 1;
    private final static int INIT_ADAPTER = 1;
    private final static int REFRESH_GROUP_AND_UNREADMSG = 2;
    private final static int REFRESH_DATA = 3;

    private boolean isLoadEmSuccess;//是否已经获取到环信sdk群组 status

    int i = 0;

    private boolean isLoadAppServerSuccess;//是否已经获取到服务器群组 status
    /**
     * Set by checkIsCanCreatGroup: 1 when the server message contains "out of model", otherwise 0.
     */
    private int type = 1;
    private String modelid;
    private String uuid;

    /**
     * App-server groups; initAdapter passes this same object to the adapter once and afterwards
     * only notifies it, so the list is cleared and appended in place rather than replaced.
     */
    private List<GroupBean.Group> list = new ArrayList<>();

    /**
     * When page is 1 the next result replaces list and INIT_ADAPTER stops the pull-down indicator;
     * any other value appends and stops the load-more indicator instead.
     */
    private int page = 1;//页码
    /**
     * Cleared after each fetch started in onResume, and set back to true when a fetch fails or
     * when the "refreshFromServer" cache flag is found set.
     */
    private boolean isLoadEm = true;//是否需要从环信sdk拉取群组信息 默认true
    /**
     * Sent as the paging cursor with each GET_GROUPS request; onRefresh resets it.
     */
    private String cursor = "";
    TitleView mTitleView;
    QMUITipDialog tipDialog;

    /**
     * Created without an explicit Looper, so it is bound to the thread that constructs the
     * fragment, and every message and posted merge runs there; callbacks return false after
     * handling any of the three codes.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Which indicator to stop depends on whether this was a first-page refresh or a
            // load-more.
            if (msg.what == INIT_ADAPTER) {
                if (page == 1) {
                    mSrlRefresh.setRefreshing(false);
                } else {
                    mSrlRefresh.setLoading(false);
                }
                initAdapter();
            }
            if (msg.what == REFRESH_GROUP_AND_UNREADMSG) {
                if (isLoadEmSuccess && isLoadAppServerSuccess) {//两个接口都加载成功 才进行刷新群组和未读消息等，不然会有问题
                    refreshGroupAndUnReadMsg();
                }
            }
            // Arrives 1000 ms after the refresh text is tapped, and runs the same reload as a
            // pull-down.
            if (msg.what == REFRESH_DATA) {
                onRefresh();
            }
            return false;
        }
    });

    @Override
    protected void init() {
        mTitleView = (TitleView) contentView.findViewById(R.id.title_view);
        mTitleView.setRightImageViewResouse(R.drawable.plus_mark_create_team);
        mLvGroup = (ListView) contentView.findViewById(R.id.lv_group);
        mLvGroup.setOnItemClickListener(this);
        mSrlRefresh = (SwipeRefreshView) contentView.findViewById(R.id.srl_refresh);
        mSrlRefresh.setColorSchemeResources(R.color.holo_orange_light,
                R.color.holo_blue_bright, R.color.holo_red_light,
                R.color.holo_green_light);
        TextView tvRefresh = contentView.findViewById(R.id.tv_refresh);
        tvRefresh.setOnClickListener(this);
        // The indicator is shown up front because onRefresh does not start it; INIT_ADAPTER or a
        // failed request stops it.
        mSrlRefresh.setRefreshing(true);

        onRefresh();

        // The pull-down listener is attached after the first load has started, so later swipes
        // reload the first page.
        mSrlRefresh.setOnRefreshListener(this);

        mSrlRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more is cleared immediately and sends no request.
                mSrlRefresh.setLoading(false);
            }
        });

        mTitleView.setOnRightClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void onClick() {
                showCreateJoinTeamDialog();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_chatgroup;
    }

    @Override
    public void onResume() {
        super.onResume();

        //需要时从环信服务器重新获取自己加入的群聊
        if (SPUtils.getBooleanCache(mContext, "refreshFromServer")) {
            isLoadEm = true;
            SPUtils.setBooleanCache(mContext, "refreshFromServer", false);
        }

        if (isLoadEm) {
            getJoinedGroupsFromServer();
            isLoadEm = false;
        }

        L.e("MainHome", "onResume:" + this);
    }

    /**
     * 从环信服务器获取自己加入的群聊，失败时停止刷新，下次 onResume 时重试
     * isLoadEm 用来控制是否从服务器拉取群聊
     * 如果不需要向环信服务器拉取群聊信息，将isLoadEm 设置 false
     */
    public void getJoinedGroupsFromServer() {
        // The SDK call runs on a new thread. Success returns to the handler through a message;
        // failure uses runOnUiThread, or returns silently when the fragment has no activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    groups = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    // Stays true after the first success, so later merges wait only on the
                    // app-server flag.
                    isLoadEmSuccess = true;
                    handler.sendEmptyMessage(REFRESH_GROUP_AND_UNREADMSG);
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    L.e("getJoinedGroupsFromServer", e.getMessage());
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isLoadEm = true;
                            mSrlRefresh.setRefreshing(false);
                            L.e("getJoinedGroupsFromServer()", e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 检查创建群权限
     *
     * @param location 当前定位
     */
    private void checkIsCanCreatGroup(BDLocation location) {
        // Builds the request from the location's district, city, longitude and latitude, each sent
        // as a string.
        HashMap<String, String> map = new HashMap<>();
        map.put("area", location.getDistrict());
        map.put("city", location.getCity());//市
        map.put("modello", location.getLongitude() + "");//经度
        map.put("modella", location.getLatitude() + "");//纬度

        httpManager.asyncHttpPost(Conts.CHECK_GROUP, map, new JsonCallBack() {
            @Override
            public void Success(String json) {
                if (getActivity() == null) {
                    return;
                }
                // Drops responses that arrive after the fragment has left its activity, before any
                // resources or views are touched.
                if (isDetached()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String status = jsonObject.getString("status");
                    String data = jsonObject.getString("data");
                    String message = jsonObject.getString("message");
                    // Permission is granted only when status contains "ok" and the raw data text
                    // starts with "{". For example, data "false" starts with "f", so the create
                    // text is hidden and type is set from the message.
                    if (status.contains("ok") && data.subSequence(0, 1).equals("{")) {//有创建群权限
                        mTitleView.setRightText(getResources().getString(R.string.creat));
                        mTitleView.setRightTextViewVisibility(View.VISIBLE);
                        // modelid and uuid are stored only on the permitted branch, and they keep
                        // their earlier values otherwise.
                        modelid = jsonObject.getJSONObject("data").getString("modelid");
                        uuid = jsonObject.getJSONObject("data").getString("uuid");
                    } else {//没有创建群权限
                        if (message.contains("out of model")) {
                            type = 1;
                        } else {
                            type = 0;
                        }
                        mTitleView.setRightTextViewVisibility(View.GONE);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onReqFailed(String errorMsg) {
            }
        });
    }


    /**
     * 初始化数据
     *
     * @param limit
     */
    private void loadGroups(int limit) {
        HashMap<String, String> map = new HashMap<>();
        map.put("limit", "10");
        map.put("cursor", cursor);
        httpManager.asyncHttpPost(Conts.GET_GROUPS, map, GroupBean.class, new ReqCallBack<GroupBean>() {
            @Override
            public void onReqSuccess(GroupBean result) {
                // A null body or null data only redraws and stops the indicator; list is left
                // unchanged.
                if (result == null) {
                    handler.sendEmptyMessage(INIT_ADAPTER);
                    return;
                }
                if (result.getData() == null) {
                    handler.sendEmptyMessage(INIT_ADAPTER);
                    return;
                }
                // The first page replaces the previous contents, while other pages append to them.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(result.getData());
                // An empty result shows the no-data view and does not set isLoadAppServerSuccess,
                // so no merge runs. A non-empty result sets the flag and requests the merge, which
                // reaches INIT_ADAPTER only if the SDK load has succeeded too.
                if (list.size() == 0) {
                    handler.sendEmptyMessage(INIT_ADAPTER);
                    contentView.findViewById(R.id.rl_nodata_view).setVisibility(View.VISIBLE);
                } else {
                    contentView.findViewById(R.id.rl_nodata_view).setVisibility(View.GONE);
                    isLoadAppServerSuccess = true;
                    handler.sendEmptyMessage(REFRESH_GROUP_AND_UNREADMSG);//刷新群聊和未读消息书
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failure stops only the pull-down indicator and shows the server's error text.
                mSrlRefresh.setRefreshing(false);
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                // Dismisses the loading dialog opened from the refresh text, if one was ever
                // created.
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });

    }

    /**
     * 刷新群列表和未读消息数
     */
    private void refreshGroupAndUnReadMsg() {
        // Posted to the handler, so it runs after the message currently being handled. Each group
        // is first reset to not joined with zero unread, and is then marked joined if its id
        // contains any joined SDK group id as a substring. Unread counts are read from the
        // group-chat conversation keyed by the server id.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (groups!=null){
                    //判断appserver service群组中是否有环信群组不相同的群，那就是未加入的群
                    for (int i = 0; i < list.size(); i++) {
                        GroupBean.Group group = list.get(i);
                        group.setJoined(false);
                        group.setUnReadMsgCount(0);

                        for (int j = 0; j < groups.size(); j++) {
                            //成功找到群组，标记为已加入
                            if (group.getId().contains(groups.get(j).getGroupId())) {
                                group.setJoined(true);
                                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(group.getId(), EMConversation.EMConversationType.GroupChat);
                                if (conversation != null) {
                                    group.setUnReadMsgCount(conversation.getUnreadMsgCount());//获取未读消息
                                }
                            }
                        }
                    }
                    // Sorts by unread count in descending order, so counts 0, 3, 1 become 3, 1, 0;
                    // Collections.sort is stable, so groups with equal counts keep their server
                    // order.
                    Collections.sort(ChatRoomListFragment.this.list, new Comparator<GroupBean.Group>() {
                        @Override
                        public int compare(GroupBean.Group lhs, GroupBean.Group rhs) {
                            if (lhs.getUnReadMsgCount() < rhs.getUnReadMsgCount())
                                return 1;
                            else if (lhs.getUnReadMsgCount() == rhs.getUnReadMsgCount())
                                return 0;
                            return -1;
                        }
                    });
                }
                // Sent even when groups is null, so the refresh indicator still stops.
                handler.sendEmptyMessage(INIT_ADAPTER);
            }
        });

    }

    /**
     * 显示创建加入群组的Dialog
     */
    private void showCreateJoinTeamDialog() {
        // Builds a small popup anchored at the top-right, with no dimming and a transparent
        // background. Under RIGHT|TOP gravity, lp.x and lp.y are offsets from the right and top
        // edges, set here to the top bar's horizontal padding and height, and the popup is fixed
        // at 98 by 88 dp.
        Dialog dialog = new Dialog(getContext());
        View dialogview = getLayoutInflater().inflate(R.layout.dialog_team_create_join, null);
        View tvCreateTeam = dialogview.findViewById(R.id.ll_create_team);
        View tvJoinTeam = dialogview.findViewById(R.id.ll_join_team);
        tvCreateTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, CreateTeamStepOneActivity.class));
                // Each option dismisses the popup after starting its screen.
                dialog.dismiss();
            }
        });
        tvJoinTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, JoinTeamGuideActivity.class));
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogview);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.RIGHT | Gravity.TOP);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setDimAmount(0F);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = DensityUtils.dip2px(98, getContext());
        lp.height = DensityUtils.dip2px(88, getContext());
        lp.y = getResources().getDimensionPixelSize(R.dimen.height_top_bar);
        lp.x = getResources().getDimensionPixelSize(R.dimen.horizontal_padding_top_bar);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * The adapter is created once; after that only a notify is needed because it was given the
     * same list object.
     */
    private void initAdapter() {
        if (groupItemAdapter == null) {
            groupItemAdapter = new GroupItemAdapter(mContext, list);
            mLvGroup.setAdapter(groupItemAdapter);
        } else {
            groupItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A joined group opens the chat, and a group not yet joined opens the detail screen with
        // type 0. Both use CREATE_GROUP_REQUESTCODE, so returning from either screen triggers a
        // full reload.
        if (list.get(i).isJoined()) {
            startActivityForResult(new Intent(mContext, PriletecChatActivity.class)
                    .putExtra("groupId", list.get(i).getId())
                    .putExtra("groupName", list.get(i).getGroName()), CREATE_GROUP_REQUESTCODE);
            // The local unread count is cleared when the chat opens, so the badge does not show
            // stale numbers before the next merge.
            if (list.get(i).getUnReadMsgCount() != 0) {
                //进入chat页面时,重置数据，避免重复加载
                list.get(i).setUnReadMsgCount(0);
                groupItemAdapter.notifyDataSetChanged();
            }
        } else {
            startActivityForResult(new Intent(mContext, GroupDetailActivity.class)
                    .putExtra("groupId", list.get(i).getId())
                    .putExtra("groupName", list.get(i).getGroName())
                    .putExtra("groupImg", list.get(i).getGroupImg())
                    .putExtra("type", 0), CREATE_GROUP_REQUESTCODE);
        }

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resets paging so the next result replaces list; the refresh indicator is not started
        // here.
        cursor = "";
        page = 1;
        loadGroups(10);
    }


    /**
     * 刷新消息数
     */
    public void refreshUIWithMessage() {
        // Safe to call from any thread because the work is posted to the handler. It refreshes
        // only the unread counts, leaving the joined flags as they were, and then applies the same
        // descending sort.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(list.get(i).getId(), EMConversation.EMConversationType.GroupChat);
                    if (conversation != null) {
                        list.get(i).setUnReadMsgCount(conversation.getUnreadMsgCount());//获取未读消息
                    }
                }
                Collections.sort(ChatRoomListFragment.this.list, new Comparator<GroupBean.Group>() {
                    @Override
                    public int compare(GroupBean.Group lhs, GroupBean.Group rhs) {
                        if (lhs.getUnReadMsgCount() < rhs.getUnReadMsgCount()) {
                            return 1;
                        } else if (lhs.getUnReadMsgCount() == rhs.getUnReadMsgCount()) {
                            return 0;
                        }
                        return -1;
                    }
                });
                handler.sendEmptyMessage(INIT_ADAPTER);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the chat or detail screen reloads both the app-server list and the
        // SDK groups.
        if (requestCode == CREATE_GROUP_REQUESTCODE) {
            onRefresh();
            //重新加载环信群聊列表
            getJoinedGroupsFromServer();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_refresh) {
            if (tipDialog == null) {
                tipDialog = new QMUITipDialog.Builder(getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在加载")
                        .create();
            }
            tipDialog.show();
            // The reload is delayed by 1000 ms while the loading dialog is showing; onComplete
            // later dismisses the dialog.
            handler.sendEmptyMessageDelayed(REFRESH_DATA, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and the reference dropped so a destroyed fragment does not keep
        // a window open.
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog.cancel();
            tipDialog = null;
        }
    }
}
