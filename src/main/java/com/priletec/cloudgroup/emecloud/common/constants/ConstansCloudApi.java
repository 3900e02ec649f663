package com.priletec.cloudgroup.emecloud.common.constants;

/**
 * Api接口路径
 */
public final class ConstansCloudApi extends IConstants {
}
