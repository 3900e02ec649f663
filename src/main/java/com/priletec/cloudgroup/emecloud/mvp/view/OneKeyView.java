/*
 * One callback that delivers a result string to the view.
 */
package com.priletec.cloudgroup.emecloud.mvp.view;

public interface OneKeyView {
    void ScanQr(String result);
}
