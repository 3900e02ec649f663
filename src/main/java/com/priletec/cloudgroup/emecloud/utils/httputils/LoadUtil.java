package com.priletec.cloudgroup.emecloud.utils.httputils;

import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observable;

/**
 * 急救知识的数据请求
 */
public class LoadUtil {
    /**
     * 急救知识专题列表 (topics/list)
     */
    public static Observable<MetaBaseBean<SingleDataBean.emeknowPage>> emeknowListLoadNew(String current, String pageSize) {
        return RetrofitFactory.getInstance().API().infoTopics(current, pageSize);
    }
}
