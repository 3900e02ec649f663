/* Stand-in for the Baidu Map SDK's Overlay: an item on a BaiduMap with its extra info. */
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    private final BaiduMap map;
    private final Bundle extraInfo;

    Overlay(BaiduMap map, Bundle extraInfo) {
        this.map = map;
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        map.overlays.remove(this);
    }
}
