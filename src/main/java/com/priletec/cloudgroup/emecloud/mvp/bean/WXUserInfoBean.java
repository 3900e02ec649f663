package com.priletec.cloudgroup.emecloud.mvp.bean;

/**
 * 微信用户信息接口的返回（没有字段被读取）
 */
public class WXUserInfoBean {
}
