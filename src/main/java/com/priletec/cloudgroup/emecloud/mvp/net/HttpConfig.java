/*
 * Holds shared HTTP values: two timeouts, 30000 and 30, and the REST base address taken from
 * Conts.
 */
package com.priletec.cloudgroup.emecloud.mvp.net;

import utils.Conts;

/**
 * <p>描述：Http配置相关</p>
 */
public class HttpConfig {
    public static int HTTP_TIME = 30000;

    public static final int HTTP_TIME_OUT_TIME = 30;

    public static final String BASE_URL = Conts.REST_API;
}
