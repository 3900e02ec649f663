/* Stand-in for lzy ImagePicker's ImageItem: one image file. */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long addTime;
}
