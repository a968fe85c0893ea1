// Stand-in for jeasonlzy ImagePicker's ImageItem: one picked image (file path and name).
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String path;
    public String name;
}
