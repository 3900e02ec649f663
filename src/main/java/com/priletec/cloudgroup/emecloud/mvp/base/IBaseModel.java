/*
 * Model contract with a single teardown hook, onDestroy().
 */
package com.priletec.cloudgroup.emecloud.mvp.base;

public interface IBaseModel {
    /**
     * 销毁
     */
    void onDestroy();
}
