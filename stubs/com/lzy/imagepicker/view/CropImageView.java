/* Stand-in for lzy ImagePicker's CropImageView, of which the app uses only the crop frame style. */
package com.lzy.imagepicker.view;

public final class CropImageView {
    public enum Style {RECTANGLE}

    private CropImageView() {
    }
}
