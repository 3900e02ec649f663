/*
 * Reuses the add-contact screen to edit an existing emergency contact whose id comes from the "id"
 * extra. initView only retitles the screen. initData fetches the contact and, on an "ok" status,
 * fills the name, phone and relation fields; otherwise it shows the server's message. save sends
 * the edited values to the update endpoint instead of the add one.
 */
package com.priletec.cloudgroup.emecloud;

import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priletec.cloudgroup.emecloud.model.pojo.Emercontact;
import com.priletec.cloudgroup.emecloud.view.activity.EmecontactAddcontactActivity;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import utils.Conts;

/**
 * 修改紧急联系人(extra id): 先载入该联系人, 保存后关闭
 */
public class FixcontactActivity extends EmecontactAddcontactActivity {

    @Override
    protected void initView() {
        super.initView();
        ((TextView) F(R.id.text_title)).setText("修改紧急联系人");
    }

    @Override
    protected void initData() {
        // A missing extra yields id 0, which is still requested.
        ViseHttp.GET(Conts.infoEmeConById(getIntent().getLongExtra("id", 0)))
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject json = JSON.parseObject(result);
                        if ("ok".equals(json.getString("status"))) {
                            // The "data" field is read back as a string and parsed again as its
                            // own JSON into Emercontact.
                            Emercontact contact = JSON.parseObject(json.getString("data"), Emercontact.class);
                            etName.setText(contact.getEmeconName());
                            etPhone.setText(contact.getEmeconPhone());
                            etRela.setText(contact.getEmeconRela());
                        } else {
                            Toast.makeText(mContext, json.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Toast.makeText(mContext, "获取联系人失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void save(String name, String phone) {
        // Passes the "id" key and its value to the superclass send along with name and phone; a
        // missing extra gives 0 here too.
        send(Conts.updateEmeCon(), "id", getIntent().getLongExtra("id", 0), name, phone);
    }
}
