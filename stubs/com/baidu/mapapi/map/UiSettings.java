/* Stand-in for the Baidu Map SDK's UiSettings: keeps the compass and gesture switches. */
package com.baidu.mapapi.map;

/**
 * The switches are only stored; nothing here reacts to gestures, unlike the SDK's map, which
 * applies them.
 */
public final class UiSettings {
    private boolean compass = true, overlooking = true, scroll = true, rotate = true, zoom = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlooking = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scroll = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoom = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        overlooking = scroll = rotate = zoom = enabled;
    }

    public boolean isCompassEnabled() {
        return compass;
    }

    public boolean isOverlookingGesturesEnabled() {
        return overlooking;
    }

    public boolean isScrollGesturesEnabled() {
        return scroll;
    }

    public boolean isRotateGesturesEnabled() {
        return rotate;
    }

    public boolean isZoomGesturesEnabled() {
        return zoom;
    }
}
