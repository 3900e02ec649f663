/* Stand-in for Tencent TRTC's TXBeautyManager: keeps the beauty settings. */
package com.tencent.liteav.beauty;

/**
 * Settings are only stored here; unlike TRTC, no video gets a beauty filter.
 */
public class TXBeautyManager {
    public static final int BEAUTY_STYLE_NATURE = 1;
    private int style;
    private float beautyLevel, whitenessLevel;

    public void setBeautyStyle(int style) {
        this.style = style;
    }

    public void setBeautyLevel(float level) {
        beautyLevel = level;
    }

    public void setWhitenessLevel(float level) {
        whitenessLevel = level;
    }
}
