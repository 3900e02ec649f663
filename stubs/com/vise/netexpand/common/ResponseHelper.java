/* Stand-in for XSnow netexpand's ResponseHelper: code 0 means success. */
package com.vise.netexpand.common;

import com.vise.netexpand.mode.ApiResult;

public final class ResponseHelper {
    private ResponseHelper() {
    }

    public static boolean isSuccess(ApiResult result) {
        return result != null && result.getCode() == 0;
    }
}
