package com.priletec.cloudgroup.emecloud.view.activity.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.common.BaseFragment;
import com.priletec.cloudgroup.emecloud.model.jsonbean.RescueDetail;
import com.priletec.cloudgroup.emecloud.model.pojo.User;
import com.priletec.cloudgroup.emecloud.view.adapter.MainRecAdapter;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.util.ArrayList;
import java.util.List;

import utils.Conts;

/**
 * 来电: 我发出的求救, 每行求救者、起止时间和参与的志愿者数
 */
public class CallBlankFragment extends BaseFragment {
    protected RecyclerView records;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_res_rec;
    }

    @Override
    protected void initView(View view) {
        records = view.findViewById(R.id.rv_records);
        records.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        ViseHttp.GET(Conts.rescueRecordsOf(App.getUserPhone()))
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject json = JSON.parseObject(result);
                        if ("ok".equals(json.getString("status")) && records != null) {
                            show(json.getJSONObject("data"));
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        showToast("获取响应记录失败");
                    }
                });
    }

    /** data: 我发出的求救 calls, 我响应的求救 helps */
    protected void show(JSONObject data) {
        List<RescueDetail> calls = JSON.parseArray(data.getString("calls"), RescueDetail.class);
        MainRecAdapter adapter = new MainRecAdapter(mContext);
        List<Integer> nums = new ArrayList<>();
        List<User> callers = new ArrayList<>();
        // emeRescues holds the volunteers who took part
        for (RescueDetail call : calls) {
            callers.add(call.getUser());
            nums.add(call.getEmeRescues().size());
        }
        adapter.notifyDataSetChangednums(nums);
        adapter.notifyDataSetChangedrescueDetails(calls);
        adapter.notifyDataSetChanged(callers);
        records.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void processClick(View v) {

    }
}
