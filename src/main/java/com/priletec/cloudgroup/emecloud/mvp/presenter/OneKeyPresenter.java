package com.priletec.cloudgroup.emecloud.mvp.presenter;

/**
 * Sends the text read from a scanned QR code to the server.
 */
public interface OneKeyPresenter {
    /**
     * 发送 扫码请求
     * @param qrcode 扫码得到的内容
     */
    void ScanQrCode(String qrcode);
}
