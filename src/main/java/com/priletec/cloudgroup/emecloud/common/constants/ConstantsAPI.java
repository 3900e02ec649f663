package com.priletec.cloudgroup.emecloud.common.constants;

/**
 * api URL
 */
public final class ConstantsAPI {
}
