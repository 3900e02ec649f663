/*
 * Validates a group name and description and posts them, with the device's latitude and longitude,
 * to the group-creation endpoint. init starts a location request whose callback fills the
 * coordinate fields later. onClick refuses to submit until latitude is set, then sends the form
 * through httpManager under a progress dialog that onComplete closes. The reply is read as JSON
 * with "status" and "message", and the screen finishes only when status contains "ok".
 */
package com.hyphenate.easeui.app;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.app.base.BaseActivity;
import com.hyphenate.easeui.app.http.JsonCallBack;
import com.hyphenate.easeui.app.utils.BDLocationUtil;
import com.hyphenate.easeui.app.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Conts;

@Deprecated
public class CreatGroupRoomActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtGroupName;
    private EditText mEtGroupDescribe;
    private Button mBtnSubmit;
    private CheckBox mCbAgree;
    private String longitude;
    private String latitude;
    EMGroup emGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_creat_group_room;
    }

    @Override
    protected void init() {
        //先去获取自己的当前位置信息经纬度信息
        BDLocationUtil.initGPS(this, 0, new BDLocationUtil.LocationCallBack() {
            @Override
            public void onSucess(BDLocation location) {
                // Doubles become strings by concatenation, so 116.4 becomes "116.4", which fits
                // the String map the POST takes.
                longitude = location.getLongitude() + "";
                latitude = location.getLatitude() + "";
            }

            @Override
            public void onFailed() {

            }
        });
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mEtGroupName = (EditText) findViewById(R.id.et_group_name);
        mEtGroupDescribe = (EditText) findViewById(R.id.et_group_describe);
        mCbAgree = (CheckBox) findViewById(R.id.cb_agree);
    }

    @Override
    public void onClick(View view) {
        String groupName = mEtGroupName.getText().toString().trim();
        String groupLeader = SPUtils.getCache(CreatGroupRoomActivity.this,"username");
        String groupDescribe = mEtGroupDescribe.getText().toString().trim();
        boolean flag = checkGroupNameAndIntro(groupName, groupDescribe);
        if (!flag) {
            return;
        }
        // onSucess assigns both coordinates together, so checking latitude alone also covers
        // longitude.
        if (latitude == null) {
            shortToast("未获取到当前位置,请稍后重试");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("groOwner", groupLeader);
        params.put("desc", groupDescribe);
        params.put("groupName", groupName);
        // Latitude goes under "modella" and longitude under "modello", and swapping the lines
        // would send each coordinate under the other key.
        params.put("modella", latitude);
        params.put("modello", longitude);
        showDialog("创建中...");
        httpManager.asyncHttpPost(Conts.CREAT_GROUP, params, new JsonCallBack() {
            @Override
            public void Success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // This uses contains rather than equals, so any status holding "ok" counts as
                    // success. Anything else shows the server's message and keeps the form open.
                    if (status.contains("ok")){
                        Toast.makeText(CreatGroupRoomActivity.this,"创建成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(CreatGroupRoomActivity.this,message,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CreatGroupRoomActivity.this,"创建失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onReqFailed(String errMsg) {
                Toast.makeText(CreatGroupRoomActivity.this,errMsg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                closeDialog();
            }
        });
    }


    /**
     * Checks run in order and stop at the first failure with its toast, on input that is already
     * trimmed. The name must be 2–10 chars and the description 2–50. For example, a name "A" fails
     * the minimum and an 11-char name fails the maximum.
     */
    private boolean checkGroupNameAndIntro(String name, String intro) {
        if (TextUtils.isEmpty(name)) {
            shortToast("请输入支队名称");
            return false;
        }
        if (name.length() < 2) {
            shortToast("支队名称最少两个字符");
            return false;
        }
        if (name.length() > 10) {
            shortToast("支队名称最多十个字符");
            return false;
        }
        if (TextUtils.isEmpty(intro)) {
            shortToast("请输入支队介绍");
            return false;
        }
        if (intro.length() < 2) {
            shortToast("支队介绍最少两个字符");
            return false;
        }
        if (intro.length() > 50) {
            shortToast("支队介绍最多五十个字符");
            return false;
        }
        return true;
    }
}
