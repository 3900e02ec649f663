package com.priletec.cloudgroup.emecloud.utils;

import android.app.Activity;

import com.mobsandgeeks.saripaar.ValidationError;

import java.util.List;

/**
 * Saripaar 校验的通用处理
 */
public class ValidatorUtil {

    /**
     * 校验失败: 提示第一条错误
     */
    public static void normalFailedValidation(List<ValidationError> errors, Activity activity) {
        Utils.toastShort(activity, errors.get(0).getCollatedErrorMessage(activity));
    }
}
