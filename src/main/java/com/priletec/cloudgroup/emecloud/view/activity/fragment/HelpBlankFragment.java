package com.priletec.cloudgroup.emecloud.view.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priletec.cloudgroup.emecloud.model.jsonbean.RescueDetail;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;
import com.priletec.cloudgroup.emecloud.view.adapter.MainHelpAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助: 我响应过的求救, 每行求救者与求救时间
 */
public class HelpBlankFragment extends CallBlankFragment {

    @Override
    protected void show(JSONObject data) {
        List<String> titles = new ArrayList<>();
        for (RescueDetail help : JSON.parseArray(data.getString("helps"), RescueDetail.class)) {
            titles.add(help.getUser().getUserName() + " " + DateUtil.getStringDate(help.getRescueTime()));
        }
        MainHelpAdapter adapter = new MainHelpAdapter(mContext);
        adapter.notifyDataSetChanged(titles, null, null);
        records.setAdapter(adapter);
    }
}
