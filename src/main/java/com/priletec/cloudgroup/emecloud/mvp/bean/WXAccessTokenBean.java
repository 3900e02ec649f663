package com.priletec.cloudgroup.emecloud.mvp.bean;

/**
 * 微信 access_token 接口的返回（没有字段被读取）
 */
public class WXAccessTokenBean {
}
