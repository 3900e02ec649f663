/*
 * Shows one chat group's details from the server: avatar, an introduction with the creation time,
 * the member grid and a reverse-geocoded location. The same screen offers joining, leaving, owner
 * transfer, dissolving, clearing history and changing the avatar. The intent extra "type" picks
 * the mode. Mode 0 offers joining and hides the history rows and avatar editing. Mode 1 offers
 * leaving, or transfer and dissolve when the cached username matches the group owner. Joining and
 * leaving run EMClient calls on new threads and post back through runOnUiThread, while changing
 * the avatar chains permission check, album or camera, crop, save to file and upload through
 * activity results.
 */
package com.hyphenate.easeui.app;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.app.adapter.MenberAdapter;
import com.hyphenate.easeui.app.base.BaseActivity;
import com.hyphenate.easeui.app.bean.GroupIconBean;
import com.hyphenate.easeui.app.bean.MenbersBean;
import com.hyphenate.easeui.app.http.JsonCallBack;
import com.hyphenate.easeui.app.http.ReqCallBack;
import com.hyphenate.easeui.app.utils.L;
import com.hyphenate.easeui.app.utils.SPUtils;
import com.hyphenate.easeui.app.utils.TimeUtil;
import com.hyphenate.easeui.app.view.ActionSheetDialog;
import com.hyphenate.easeui.app.view.ChoiceNewOwnerActivity;
import com.hyphenate.easeui.app.view.TitleView;
import com.hyphenate.easeui.runtimepermissions.PermissionApply;
import com.hyphenate.easeui.runtimepermissions.PermissionsManager;
import com.hyphenate.easeui.runtimepermissions.PermissionsResultAction;
import com.hyphenate.exceptions.HyphenateException;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lib.GlideApp;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Conts;

/**
 * Implements View.OnClickListener itself, so one onClick routes taps from the join/leave button,
 * the three action rows and the avatar.
 */
@Deprecated
public class GroupDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Group id from the intent; it is the "grousId" server parameter, the EMClient group id and
     * the group conversation id.
     */
    private String mGroupId;
    private TitleView titleView;
    private TextView mTvGroupDescrib, mTvGroupLocation;
    private ImageView mIvGroupAvatar;
    private GridView mGvGroupMenbers;
    private LinearLayout mLLMenbers;
    /**
     * Member rows for the grid; refilled in place before notifyDataSetChanged, and passed whole as
     * the "menbers" extra to the new-owner picker.
     */
    private ArrayList<MenbersBean.DataBean.AffiliationsBean> list = new ArrayList<>();
    private MenberAdapter menberAdapter;
    private Button mBtnAddGroup;
    /**
     * Filled from the local group manager in onClick or from the server in getGroupFromServer,
     * then read to choose between an application with a message and a direct join.
     */
    private EMGroup group;
    /**
     * Page mode from the intent, default 0: 0 runs the join flow, 1 the member flow (leave, or
     * transfer and dissolve for the owner).
     */
    private int type;
    private LinearLayout mLLSearchChatRecord, mLLDeleteChatRecord, mLLDissolveGroupChat;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_group_detial;
    }

    @Override
    protected void init() {
        type = getIntent().getIntExtra("type", 0);
        mGroupId = getIntent().getStringExtra("groupId");
        mGroupName = getIntent().getStringExtra("groupName");
        titleView = findViewById(R.id.titleView);
        mTvGroupDescrib = findViewById(R.id.tv_group_describe);
        mTvGroupLocation = findViewById(R.id.tv_group_location);
        mIvGroupAvatar = findViewById(R.id.iv_group_head);
        mGvGroupMenbers = findViewById(R.id.gv_group_menbers);
        mLLMenbers = findViewById(R.id.ll_menbers);
        mBtnAddGroup = findViewById(R.id.btn_add_group);
        mLLSearchChatRecord = findViewById(R.id.ll_search_chat_records);
        mLLDeleteChatRecord = findViewById(R.id.ll_delete_chat_records);
        mLLDissolveGroupChat = findViewById(R.id.ll_dissolve_group_chat);
        // Mode 0 hides only the two history rows here; the dissolve row's visibility is set later
        // by loadGroupDetails.
        if (type == 0) {
            mLLSearchChatRecord.setVisibility(View.GONE);
            mLLDeleteChatRecord.setVisibility(View.GONE);
        }
        titleView.setTitle(mGroupName);
        loadGroupDetails();
        menberAdapter = new MenberAdapter(this, list);
        mGvGroupMenbers.setAdapter(menberAdapter);
        mBtnAddGroup.setOnClickListener(this);
        mLLSearchChatRecord.setOnClickListener(this);
        mLLDeleteChatRecord.setOnClickListener(this);
        mLLDissolveGroupChat.setOnClickListener(this);
        mIvGroupAvatar.setOnClickListener(this);
        // Starting label; in mode 1 loadGroupDetails may replace it with the transfer label, and
        // onClick compares against that text.
        mBtnAddGroup.setText(type == 0 ? "申请加入群聊" : "退出群聊");
    }

    /**
     * Posts the group id as "grousId" and fills the avatar, introduction, location and member grid
     * from the MenbersBean reply; onActivityResult runs it again when result code 4 comes back.
     */
    private void loadGroupDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("grousId", mGroupId);
        httpManager.asyncHttpPost(Conts.GROUPDETAIL, map, MenbersBean.class, new ReqCallBack<MenbersBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onReqSuccess(MenbersBean bean) {
                mTvGroupDescrib = findViewById(R.id.tv_group_describe);
                mTvGroupLocation = findViewById(R.id.tv_group_location);
                mIvGroupAvatar = findViewById(R.id.iv_group_head);
                // A reply without data stops here, so avatar, introduction and members keep
                // whatever they showed before.
                if (bean.getData() == null) {
                    Toast.makeText(GroupDetailActivity.this, "没有群成员", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The image URL is Conts.urlImg followed by the group's image path; if loading
                // fails the default avatar is shown.
                GlideApp.with(GroupDetailActivity.this).load(Conts.urlImg + bean.getData().getGroupimg()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(R.drawable.ease_default_avatar).into(mIvGroupAvatar);
                // Layout is a header line, a blank line, then the creation line (only when the
                // creation time is nonzero), then the description. The creation line is formatted as
                // "yyyy-MM-dd HH:mm".
                String describe = "群介绍\n\n" + (bean.getData().getCreated() == 0L ? "" : "本群创建于" + TimeUtil.longToString(bean.getData().getCreated(), "yyyy-MM-dd HH:mm")) + "\n" + bean.getData().getDescription();
                mTvGroupDescrib.setText(describe);
                // An empty member list only shows a toast; the grid is still cleared below and the
                // members section is made visible.
                if (bean.getData().getAffiliations().size() == 0) {
                    Toast.makeText(GroupDetailActivity.this, "没有群成员", Toast.LENGTH_SHORT).show();
                }
                // A coordinate of exactly 0.0 on either axis counts as no location, so no geocode
                // starts and the location text stays as laid out.
                if (bean.getData().getGrolocatLa() != 0.0 && bean.getData().getGrolocatLo() != 0.0) {
                    gethelpCallLocation(bean.getData().getGrolocatLa(), bean.getData().getGrolocatLo());
                }
                list.clear();
                list.addAll(bean.getData().getAffiliations());
                menberAdapter.notifyDataSetChanged();
                mLLMenbers.setVisibility(View.VISIBLE);
                // Only mode 1 compares the owner with the username cached in SPUtils; a match
                // switches the button to transfer and shows dissolve, otherwise it reads leave and
                // dissolve is hidden.
                if (type == 1) {
                    if (bean.getData().getOwner().equals(SPUtils.getCache(GroupDetailActivity.this, "username"))) {
                        // 代表此成员为群主
                        mBtnAddGroup.setText("群主管理权转让");
                        mLLDissolveGroupChat.setVisibility(View.VISIBLE);
                    } else {
                        mBtnAddGroup.setText("退出群聊");
                        mLLDissolveGroupChat.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                Toast.makeText(GroupDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Starts one Baidu reverse geocode for the given point; only an error-free result changes the
     * location text, and that change is posted to the UI thread.
     */
    public void gethelpCallLocation(final double lat, final double lon) {
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {

                }
            }

            @Override
            public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {
                // A null or failed result leaves the location text unchanged.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                GroupDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String address = result.getAddress();
                        mTvGroupLocation.setText("群位置\n" + address);
                    }
                });

            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lon)));
    }

    /**
     * Each view id is tested in its own if; the button branch returns early in mode 1 and when the
     * group still has to be fetched.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_group) {
            if (type == 1) {
                // Sets the cached "refreshFromServer" flag to true before either member action.
                SPUtils.setBooleanCache(this, "refreshFromServer", true);
                // The label set by loadGroupDetails is the only record of ownership here: the
                // transfer label opens the picker with request 4, and any other label asks to
                // leave.
                if (mBtnAddGroup.getText().equals("群主管理权转让")) {
                    //选择新群主
                    Intent intent = new Intent(this, ChoiceNewOwnerActivity.class);
                    intent.putExtra("groupId", mGroupId);
                    intent.putExtra("menbers", list);
                    startActivityForResult(intent, 4);
                } else {
                    showAddOrLeaveDialog("确认退出群聊？");
                }
                return;
            }
            // Mode 0 looks the group up locally first; when it is unknown, getGroupFromServer
            // fetches it and then shows the same dialogs.
            group = EMClient.getInstance().groupManager().getGroup(mGroupId);
            if (group == null) {
                getGroupFromServer();
                return;
            }
            // if the group is public group, join group directly
            // else send join group application to group owner
            if (group.isMemberOnly()) {
                showEditAddGroupDialog();
            } else {
                // On confirm this dialog calls addToGroup with an empty reason, which selects
                // joinGroup over applyJoinToGroup.
                showAddOrLeaveDialog("确认加入群聊？");
            }
        }
        if (v.getId() == R.id.ll_search_chat_records) {
            startActivity(new Intent(this, SearchChatRecrodsActivity.class).putExtra("groupName", mGroupName).putExtra("groupId", mGroupId));
        }
        if (v.getId() == R.id.ll_delete_chat_records) {
            showDeleteChatRecordsDialog();
        }
        if (v.getId() == R.id.iv_group_head) {
            // Avatar editing is offered only in mode 1.
            if (type == 0) {
                return;
            }
            showUpdatePicDialog();
        }
        if (v.getId() == R.id.ll_dissolve_group_chat) {
            showIsDissolveGroupChatDialog();
        }


    }

    /**
     * 是否解散本志愿支队
     */
    private void showIsDissolveGroupChatDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("是否解散该志愿支队？")
                .addAction("否", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "是", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The dialog is dismissed first, then the dissolve request starts; the
                        // dialog plays no further part.
                        dissolveGroupChat();
                    }
                })
                .show();
    }

    /**
     * Posts the group id as "grousId" and parses the raw reply as JSON. Success needs status "ok"
     * in any letter case and a message containing 执行成功; it then sets result 111 and finishes.
     */
    private void dissolveGroupChat() {
        Map<String, String> map = new HashMap<>();
        map.put("grousId", mGroupId);
        httpManager.asyncHttpPost(Conts.DISSOLVE_GROUP_CHAT, map, new JsonCallBack() {
            @Override
            public void Success(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Missing keys fall back to "error" and an empty message, so an incomplete
                    // reply takes the else branch and toasts that message.
                    String status = jsonObject.has("status") ? jsonObject.getString("status") : "error";
                    String message = jsonObject.has("message") ? jsonObject.getString("message") : "";
                    if (status.toLowerCase().equals("ok") && message.contains("执行成功")) {
                        Toast.makeText(GroupDetailActivity.this, "志愿支队解散成功", Toast.LENGTH_SHORT).show();
                        setResult(111);
                        finish();
                    } else {
                        Toast.makeText(GroupDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(GroupDetailActivity.this, "json格式不正确", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Toast.makeText(GroupDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 删除聊天记录
     */
    private void showDeleteChatRecordsDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("是否删除聊天记录")
                .addAction("否", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "是", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Clears only the local group conversation; when none exists no toast
                        // appears, and the dialog closes in both cases.
                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mGroupId, EMConversation.EMConversationType.GroupChat);
                        if (conversation != null) {
                            conversation.clearAllMessages();
                            Toast.makeText(GroupDetailActivity.this,R.string.messages_are_empty,Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The server fetch blocks, so it runs on a new thread; the dialog choice then repeats
     * onClick's rule on the UI thread, and a HyphenateException message is toasted instead.
     */
    private void getGroupFromServer() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    group = EMClient.getInstance().groupManager().getGroupFromServer(mGroupId);
                    L.e("xuanxin","group");
                    // 需要申请，弹窗提示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null group shows no dialog.
                            if(group == null){
                                return;
                            }
                            if (group.isMemberOnly()) {
                                showEditAddGroupDialog();
                            } else {
                                showAddOrLeaveDialog("确认加入群聊？");
                            }
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(GroupDetailActivity.this,
                                    e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * One confirm dialog serves both directions: on confirm, mode 0 joins with an empty reason and
     * mode 1 leaves; the message is only what the user reads.
     */
    private void showAddOrLeaveDialog(String message) {
        new QMUIDialog.MessageDialogBuilder(this).setTitle("提示").setMessage(message)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        if (type == 0) {
                            addToGroup("");
                        } else {
                            leaveToGroup();
                        }
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * Collects a verification message for member-only groups. Blank or whitespace-only input shows
     * a toast and leaves the dialog open; otherwise addToGroup sends the trimmed text, and on
     * success it finishes the activity.
     */
    private void showEditAddGroupDialog() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("提示").setPlaceholder("请在此输入验证消息").setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        String text = builder.getEditText().getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            Toast.makeText(GroupDetailActivity.this, "请填入验证消息", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        addToGroup(text);
                    }
                })
                .show();
    }

    /**
     * Runs the blocking EMClient call on a new thread: an empty reason joins directly, and any
     * other reason sends an application carrying it. Success sets result 111, toasts and finishes
     * on the UI thread; failure toasts the exception message and keeps the page open.
     */
    public void addToGroup(final String reason) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (TextUtils.isEmpty(reason)) {
                        EMClient.getInstance().groupManager().joinGroup(mGroupId);
                    } else {
                        EMClient.getInstance().groupManager().applyJoinToGroup(mGroupId, reason);
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            setResult(111);
                            Toast.makeText(GroupDetailActivity.this, "申请已提交", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(GroupDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Leaves on a new thread; success sets result 111 and finishes, and failure only toasts the
     * HyphenateException message.
     */
    public void leaveToGroup() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().leaveGroup(mGroupId);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(GroupDetailActivity.this, "退出申请已提交", Toast.LENGTH_SHORT).show();
                            setResult(111);
                            finish();
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(GroupDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Item 拍照 passes 0 (camera) and 相册 passes 1 (album) through checkPermisson to getPic; a touch
     * outside does not close the sheet.
     */
    private void showUpdatePicDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int position) {
                checkPermisson(0);
            }
        }).addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int position) {
                checkPermisson(1);
            }
        }).setCancelable(true).setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 动态申请权限
     */
    String[] permissionsTack = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * The album needs only storage; the camera list above also asks for CAMERA.
     */
    String[] permissionsPic = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * The parameter type hides the field type: here it is the picker choice, 0 for camera and 1
     * for album, not the page mode. With every permission granted the picker starts at once,
     * otherwise they are requested first.
     */
    private void checkPermisson(int type) {

        boolean hasAllPermissions = PermissionsManager.getInstance().hasAllPermissions(this, type == 0 ? permissionsTack : permissionsPic);
        if (hasAllPermissions) {
            getPic(type);
        } else {
            applyPermission(type);
        }
    }

    /**
     * 申请权限
     */
    private void applyPermission(int type) {
        // The answer reaches PermissionsManager through onRequestPermissionsResult; onGranted then
        // opens the picker, and a denial offers to open the app's permission settings.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, type == 0 ? permissionsTack : permissionsPic, new PermissionsResultAction() {
            @Override
            public boolean onGranted() {
                getPic(type);
                return false;
            }

            @Override
            public void onDenied(String permission) {
                new QMUIDialog.MessageDialogBuilder(GroupDetailActivity.this)
                        .setTitle("提示")
                        .setMessage((type == 0 ? "使用相机需开启相机和存储使用权限" : "使用相册需开启存储使用权限") + "，立即前往？")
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
                                PermissionApply.gotoPermissionSetting(GroupDetailActivity.this);
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Album uses request 1 and camera request 2. The camera writes head.jpg in the app's external
     * files folder, handed over as a content URI, which request 2 reads back.
     */
    private void getPic(int type) {
        if (type == 1) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // onActivityResult builds the same URI again for request 2, so both calls must resolve
            // to the same head.jpg.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri());
            // Grants the camera app write access to the FileProvider URI it must fill.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * A result code of 4, whatever the request, reloads group details. Requests 1 and 2 feed
     * cropPhoto, and request 3 carries the cropped bitmap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == 4) {
            // 重新加载群详情
            loadGroupDetails();
        }

        if (requestCode == 1 && resultCode == RESULT_OK) {
            // For the album, the result data holds the URI of the picked image.
            cropPhoto(data.getData());
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            cropPhoto(cameraUri());
        }
        // The crop app returns the bitmap inline under "data" because cropPhoto asked for
        // return-data; without it nothing is saved or uploaded.
        if (requestCode == 3 && data != null && data.getExtras() != null) {
            head = data.getExtras().getParcelable("data");
            if (head != null) {
                setPicToView(head);//保存在SD卡中
                mIvGroupAvatar.setImageBitmap(head);//用ImageView显示出来
                // Uploads the path setPicToView last stored in fileName, and returns without
                // uploading while fileName is still null.
                uploadIcon();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what fires the onGranted and onDenied callbacks registered in
        // applyPermission.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Launches the crop with request 3, asking for a square 150 by 150 result delivered as a
     * bitmap in the result extras rather than as a file.
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // The read grant lets the crop app open content URIs such as the FileProvider one from
        // cameraUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Builds a content URI for head.jpg in the app's external files root; the authority is the
     * package name plus ".fileprovider", which has to match a FileProvider declared for this app.
     */
    private Uri cameraUri() {
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getExternalFilesDir(null), "head.jpg"));
    }

    /**
     * Last cropped bitmap, set in onActivityResult for request 3.
     */
    private Bitmap head;//头像Bitmap
    /**
     * Group name from the intent; shown as the title and passed to the record search.
     */
    String mGroupName;

    /**
     * Writes the bitmap as JPEG at quality 100 to myHead/head.jpg and records the path in
     * fileName; when external storage is not mounted nothing is written and fileName keeps its
     * previous value.
     */
    private void setPicToView(Bitmap mBitmap) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            // This head.jpg sits under myHead, a different file from the camera capture.
            File dirFile = new File(getExternalFilesDir(null), "myHead");
            dirFile.mkdirs();// 创建文件夹
            // The path is recorded before the stream opens, so a failed open still leaves fileName
            // pointing at this file.
            fileName = dirFile + "/head.jpg";
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(fileName);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);// 把数据写入文件
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The stream is flushed and closed in finally, so it is released even when opening
                // succeeded but writing did not finish normally.
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Null until setPicToView first runs with storage mounted; uploadIcon reads it.
     */
    String fileName;

    /**
     * Sends the saved file and group id as a file upload to Conts.USERAVATOR behind a loading tip
     * that onComplete dismisses. A status of "ok" in any letter case toasts success and sets
     * result 1; any other status toasts the server message.
     */
    private void uploadIcon() {
        Map<String, Object> map = new HashMap<>();
        // With no saved file there is nothing to send, so the method stops before the tip appears.
        if (fileName == null) return;
        File file = new File(fileName);
        map.put("image", file);
        map.put("groupId", mGroupId);
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在上传")
                .create();
        tipDialog.show();
        httpManager.upLoadFile(Conts.USERAVATOR, map, GroupIconBean.class, new ReqCallBack<GroupIconBean>() {
            @Override
            public void onComplete() {
                tipDialog.dismiss();
            }

            @Override
            public void onReqSuccess(GroupIconBean bean) {
                if (bean.getStatus().toLowerCase().equals("ok")) {
                    Toast.makeText(GroupDetailActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    setResult(1);
                } else {
                    Toast.makeText(GroupDetailActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Toast.makeText(GroupDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
