/*
 * Runs the app's main screen: a bottom bar of four tabs that swaps four fragments in one
 * container, plus listeners for chat messages, connection loss and group events from the Hyphenate
 * chat SDK. Setup waits on runtime permissions. init asks for them, and initContent then builds
 * the fragments, the tab views and the EventBus registration, either at once or on the first
 * permission result, and sets isInitiated. Clicks, incoming intents and activity results all set
 * index and call setlectTab, which keeps currentTabIndex in step with the fragment on screen. A
 * forced logout goes from the connection listener through showLoginStateDialog to the SDK logout
 * and then App.logout.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_home.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.app.bean.HelpCallRecBean;
import com.hyphenate.easeui.app.db.InviteMessgeDao;
import com.hyphenate.easeui.app.utils.GpsUtils;
import com.hyphenate.easeui.app.utils.L;
import com.hyphenate.easeui.app.utils.SPUtils;
import com.hyphenate.easeui.runtimepermissions.PermissionsManager;
import com.hyphenate.easeui.runtimepermissions.PermissionsResultAction;
import com.hyphenate.easeui.utils.AppManager;
import com.hyphenate.util.NetUtils;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.model.dao.UserDao;
import com.priletec.cloudgroup.emecloud.model.pojo.User;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_help.MainOnekeyActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_team.my_team.MyTeamFragment;
import com.priletec.cloudgroup.emecloud.mvp.page_user.main.MainUserCenterFragment;
import com.priletec.cloudgroup.emecloud.view.fragment.MainMapNewActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainHomeActivity extends MVPBaseActivity<MainHomePresenter> implements View.OnClickListener,MainHomeContract.View {
  /**
   * Becomes true only at the end of initContent. Until then onNewIntent ignores intents, and
   * onRequestPermissionsResult uses it to run setup only once.
   */
  private boolean isInitiated = false;
  private int index; //点击的底部tab标签所对应的下标，0 地图 1 团队 2 求助 3 个人中心
  private int currentTabIndex; //当前 tab 下标
  private RelativeLayout[] mTabs; //底部tab
private Context mContext;

  /**
   * 四个主Fragment界面
   */
  private Fragment mainMapFragment,mainOneKeyFragment,mainCommunityFragment, mainUserCenterFragment,myTeamFragment;
  /**
   * Indexed by the tab index, so its order must match the indexes set in onClick and the slots in
   * mTabs.
   */
  private Fragment fragments[]; //储存四个fragment
private DrawerLayout drawer;

  
  private static String username;
  private static Long userId;
  private UserDao userDao;
  InviteMessgeDao inviteMessgeDao;
  private MyConnectionListener myConnectionListener;
  private MyGroupChangeListener myGroupChangeListener;




  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
  /**
   * Message code 1 must carry a HelpCallRecBean in obj, which is passed to the map fragment's help
   * dialog; other codes do nothing here. Returning false lets the Handler's own handleMessage run
   * as well.
   */
  private Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      if (msg.what == 1) {
        L.e("MainHome", "showHelpDialog:");
        ((MainMapNewActivity) mainMapFragment).showHelpDialog((HelpCallRecBean) msg.obj);
      }
      return false;
    }
  });

  /**
   * Registers the activity with AppManager and hands it to the presenter, then leaves the rest of
   * setup to requestPermissions, which calls initContent once permissions are settled.
   */
  @Override
  protected void init() {
    AppManager.getAppManager().addActivity(this);
    mPresenter.setActivity(this);
    requestPermissions();

  }

  /**
   * Order matters: the fragments must exist before initView runs and before onNewIntent casts
   * mainMapFragment, and isInitiated must be true before the onNewIntent call or it returns early.
   * Replaying getIntent applies a Page extra from the launching intent, which arrived before
   * setup.
   */
  private void initContent() {
    mContext = this;
    initFragment();
    initView();
    EventBus.getDefault().register(this);
    // Only prompts the user to turn on GPS; setup goes on whether or not they do.
    if (!GpsUtils.isOPen(this)) {
      GpsUtils.showOpenGpsDialog(this);
    }
    L.e("hwPush", SPUtils.getCache(this, "huawei_token"));
    isInitiated = true;

    onNewIntent(getIntent());
    mPresenter.initContent();
  }

  /**
   * Skipped until setup finishes; initContent replays the launching intent once it is ready.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    L.e("MainHome", "onNewIntent");
    if (!isInitiated) {
      return;
    }
    // Page indexes fragments and mTabs, so it must be 0–3; a missing extra gives 0, the map tab.
    index = intent.getIntExtra("Page", 0);

    ((MainMapNewActivity) mainMapFragment).fgDelayNeed = true;
    setlectTab();

  }
  public void showHelpHappen(){
    ((MainMapNewActivity)mainMapFragment).showHelpHappen();
  }
  /**
   * initialize fragment
   */
  private void initFragment() {
    // Only the map fragment is added at once. The others are added by setlectTab the first time
    // their tab is chosen.
    mainMapFragment= new MainMapNewActivity();
    myTeamFragment = new MyTeamFragment();
    mainOneKeyFragment= new MainOnekeyActivity();
    mainUserCenterFragment = new MainUserCenterFragment();
    fragments = new Fragment[]{mainMapFragment,myTeamFragment, mainOneKeyFragment,mainUserCenterFragment};
    // Showing the map fragment here matches currentTabIndex's default of 0.
    getSupportFragmentManager().beginTransaction().add(R.id.id_fragmentmain, mainMapFragment).show(mainMapFragment).commit();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected MainHomePresenter createPresenter() {
    // The presenter gets this activity as its view.
    return new MainHomePresenter(getBaseContext(),this);
  }

  @Override
  protected int getLayoutId() {
  return R.layout.activity_main_home;
  }

  private void initView() {
    // Slot order must match fragments: 0 map, 1 team, 2 help, 3 user. Tab 0 starts selected to
    // match currentTabIndex's default of 0.
    mTabs = new RelativeLayout[4];
    mTabs[0] = findViewById(R.id.rl_home);
    mTabs[1] = findViewById(R.id.rl_team);
    mTabs[2] = findViewById(R.id.rl_help);
    mTabs[3] = findViewById(R.id.rl_user);
    for (int i = 0; i < mTabs.length; i++) {
      mTabs[i].setOnClickListener(this);
    }
    // 选中第一个
    mTabs[0].setSelected(true);
  }

  /**
   * button点击事件
   */
  @Override
  public void onClick(View view) {
    // Maps each tab id to its slot. Any other view leaves index as it was, so setlectTab shows no
    // new fragment.
    switch (view.getId()) {
      case R.id.rl_home:
        index = 0;
        break;
      case R.id.rl_user:
        index = 3;
        break;
      case R.id.rl_team:
        index = 1;
        break;
      case R.id.rl_help:
        index = 2;
        break;
    }
    setlectTab();
  }

  /**
   * Swaps fragments only when index differs, but the selection update below runs every time, so
   * choosing the current tab again deselects it and then reselects it. Example: going from 0 to 3
   * hides the map, adds the user center fragment if it is new, shows it, deselects tab 0 and its
   * children, selects tab 3 and sets currentTabIndex to 3.
   */
  private void setlectTab() {
    if (currentTabIndex != index) {
      //Supportv4包下的Fragment使用getSupportFragmentManager和FragmentTransaction
      FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
      //先隐藏当前的fragment
      trx.hide(fragments[currentTabIndex]);
      //判断index位置的fragemnt是否添加过，添加过的就不用在添加了，直接显示隐藏后的index的fragmet
      if (!fragments[index].isAdded()) {
      //若没有添加就先添加进去
      trx.add(R.id.id_fragmentmain, fragments[index]);
    }
      // The hide, add and show are committed in one transaction.
      trx.show(fragments[index]).commit();
  }
    //取消原tab及其子控件的选中状态
    mTabs[currentTabIndex].setSelected(false);
    for(int i=0;i<mTabs[currentTabIndex].getChildCount();i++){
      mTabs[currentTabIndex].getChildAt(i).setSelected(false);
    }
    //设置新选中的tab
    mTabs[index].setSelected(true);
    // Updated last because it names the fragment that the next switch hides.
    currentTabIndex = index;
}

  @Override
  protected void onResume() {
    // Paired with the removal in onStop, so chat messages reach this listener only between
    // onResume and onStop.
    EMClient.getInstance().chatManager().addMessageListener(messageListener);
    super.onResume();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
      return super.onKeyDown(keyCode, event);
  }

  /**
   * Receives a List<User> posted on EventBus and reads element 0, so it expects a non-empty list.
   * Stores that user's id in the static userId and shows it in a toast.
   */
  @Subscribe
  public void onEventMainThread(List<User> bisonUserLst) {
    String TAG="harvic";
    userId = bisonUserLst.get(0).getId();
    String s = "onEventMainThread收到了消息：" + bisonUserLst.get(0).getUserName() + "<<<<<>>>>" + String.valueOf(userId);
    Log.d(TAG, s);
    Toast.makeText(this, s, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onStop() {
    super.onStop();
    EMClient.getInstance().chatManager().removeMessageListener(messageListener);
  }

  /**
   * New, command and recalled messages each refresh the team fragment. Only new messages also go
   * to EaseUI's notifier, one call per message. Read, delivered and changed events do nothing.
   */
  EMMessageListener messageListener = new EMMessageListener() {

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
      //收到消息
      for (EMMessage message : messages) {
        EaseUI.getInstance().getNotifier().onNewMsg(message);
      }
      refreshUIWithMessage();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
      //收到透传消息
      refreshUIWithMessage();
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
      //收到已读回执
    }

    @Override
    public void onMessageDelivered(List<EMMessage> message) {
      //收到已送达回执
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
      //消息被撤回
      refreshUIWithMessage();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
      //消息状态变动
    }
  };

  /**
   * The null check covers messages that arrive after onResume registers the listener but before
   * initFragment has run.
   */
  private void refreshUIWithMessage() {
    if (myTeamFragment != null) {
      ((MyTeamFragment)myTeamFragment).refreshUIWithMessage();
    }
  }

  /**
   * Turns an SDK disconnect code into a message on the UI thread. Removal and login on another
   * device lead to logout through showLoginStateDialog. Any other code only shows a toast, whose
   * text depends on whether a network is present.
   */
  private class MyConnectionListener implements EMConnectionListener {//环信账号连接监听

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected(final int error) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (error == EMError.USER_REMOVED) {
            // 显示用户被移除
            showLoginStateDialog("您已被强制下线，请重新登录");
          } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
            // 显示帐号在其他设备登录
            showLoginStateDialog("帐号在其他设备登录");
          } else {
            if (NetUtils.hasNetwork(MainHomeActivity.this)) {
              Toast.makeText(MainHomeActivity.this, "连接不到聊天服务器", Toast.LENGTH_SHORT).show();
            } else {
              Toast.makeText(MainHomeActivity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
          }
        }
      });
    }
  }
  /**
   * Result code 9 from any request switches to the map tab and opens its search dialog. setlectTab
   * runs first so the map fragment is on screen.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if(resultCode ==9){
      index = 0;
      setlectTab();
      ((MainMapNewActivity)mainMapFragment).showSearchDialog();
    }
  }
  /**
   * Logs each group event; only onGroupDestroyed does more.
   */
  class MyGroupChangeListener implements EMGroupChangeListener {
    @Override
    public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {

    }

    @Override
    public void onInvitationAccepted(String groupId, String invitee, String reason) {
      //对方同意了群组邀请

      L.e("HX","群组邀请被同意"+groupId);

    }

    @Override
    public void onInvitationDeclined(String groupId, String invitee, String reason) {

      L.e("HX","onInvitationDeclined"+groupId);
    }

    @Override
    public void onUserRemoved(final String groupId, String groupName) {
      L.e("HX","onUserRemoved"+groupId);
    }

    @Override
    public void onGroupDestroyed(final String groupId, String groupName) {
      L.e("HX","onGroupDestroyed"+groupId+groupName);
      // Closes the help view only when the destroyed group matches the cached helpGroupId and the
      // cached inviter differs from the current user's phone. The group's invite messages are
      // deleted in either case.
      if(SPUtils.getCache(MainHomeActivity.this,"helpGroupId").equals(groupId)&&!SPUtils.getCache(MainHomeActivity.this,"inviter").equals(App.getUserPhone())){
        // The fragment call is posted to the UI thread.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            ((MainMapNewActivity)mainMapFragment).closeHelpByOwner(groupId);
          }
        });
      }
      inviteMessgeDao.deleteGroupMessage(groupId);
    }

    @Override
    public void onRequestToJoinReceived(String groupId, String groupName, String applyer, String reason) {
          //收到申请加入群聊通知
      L.e("HX","onRequestToJoinReceived"+groupId);
    }

    @Override
    public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
      //通知申请加入群聊被同意


      L.e("HX","onRequestToJoinAccepted"+groupId);
    }

    @Override
    public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {
      //通知申请加入群聊被拒绝

      L.e("HX","onRequestToJoinDeclined"+groupId);
    }

    @Override
    public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {

      L.e("HX","onAutoAcceptInvitationFromGroup"+groupId);
    }

    @Override
    public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {

      L.e("HX","onMuteListAdded"+groupId);
    }

    @Override
    public void onMuteListRemoved(String groupId, List<String> mutes) {

      L.e("HX","onMuteListRemoved"+groupId);
    }

    @Override
    public void onAdminAdded(String groupId, String administrator) {

      L.e("HX","onAdminAdded"+groupId);
    }

    @Override
    public void onAdminRemoved(String groupId, String administrator) {

      L.e("HX","onAdminRemoved"+groupId);
    }

    @Override
    public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {


      L.e("HX","onOwnerChanged"+groupId);
    }

    @Override
    public void onMemberJoined(String groupId, String member) {

      L.e("HX","onMemberJoined"+groupId);
    }

    @Override
    public void onMemberExited(String groupId, String member) {

      L.e("HX","onMemberExited"+groupId);
    }

    @Override
    public void onAnnouncementChanged(String groupId, String announcement) {

      L.e("HX","onAnnouncementChanged"+groupId);
    }

    @Override
    public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {

      L.e("HX","onSharedFileAdded"+groupId);
    }

    @Override
    public void onSharedFileDeleted(String groupId, String fileId) {
      L.e("HX","onSharedFileDeleted"+groupId);
    }
  }
  /**
   * These getters give the presenter the fragments made in initFragment; they return null before
   * setup has run.
   */
  @Override
  public Fragment getMainMapFragment() {
    return mainMapFragment;
  }

  @Override
  public Fragment getMyTeamFragment() {
    return myTeamFragment;
  }

  @Override
  public Fragment getMainOneKeyFragment() {
    return mainOneKeyFragment;
  }

  @Override
  public Fragment getMainUserCenterFragment() {
    return mainUserCenterFragment;
  }

  /**
   * Passes a help-call record to the presenter, which resolves its location.
   */
  public void gethelpCallLocation(HelpCallRecBean bean){
    mPresenter.gethelpCallLocation(bean);
  }

  /**
   * If the activity is finishing or destroyed, it only caches the current user's phone under
   * username and skips the toast and logout. Otherwise it shows the message and logs out of the
   * chat SDK.
   */
  private void showLoginStateDialog(String contentStr) {
    if (isFinishing()||isDestroyed()) {
      SPUtils.setCache(MainHomeActivity.this,"username", App.getUserPhone());
      return;
    }
    Toast.makeText(mContext, contentStr, Toast.LENGTH_SHORT).show();
    logoutHuanXin();
  }


  /**
   * App.logout runs on the UI thread whether the SDK logout succeeds or fails. On failure the
   * error message is shown in a toast first.
   */
  private void logoutHuanXin() {
    EMClient.getInstance().logout(false,new EMCallBack() {//退出环信
      @Override
      public void onSuccess() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            loginOut();
          }
        });
      }

      @Override
      public void onError(int code, final String message) {
        L.e("huanxin",message+code);
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            loginOut();
          }
        });

      }

      @Override
      public void onProgress(int progress, String status) {

      }
    });
  }


  private void loginOut() {
    App.logout(MainHomeActivity.this);
  }


  /**
   * If every manifest permission is already granted, setup runs at once. Otherwise it asks for
   * them and leaves setup to onRequestPermissionsResult. The result action's callbacks take no
   * action of their own here.
   */
  @TargetApi(23)
  private void requestPermissions() {
    // 此处为android 6.0以上动态授权的例子
    if (PermissionsManager.getInstance().hasAllManifestPermisssions(this, this)) {
      initContent();
    } else {
      PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
        @Override
        public boolean onGranted() {
          return false;
        }

        @Override
        public void onDenied(String permission) {
                }
      });
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Passes the results on so PermissionsManager can settle its pending request.
    PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    // Setup runs once, when the first results arrive, whether or not the permissions were granted.
    if (!isInitiated) {
      initContent();
    }
  }
}
