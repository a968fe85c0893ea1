// Stand-in for jeasonlzy ImagePicker's ImagePicker: global picker settings (this stand-in picks one image, no camera, no crop).
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePicker {

    private static ImagePicker instance;

    private ImageLoader imageLoader;
    /**
     * Never read in this stub; in ImagePicker they enable the camera tile, multi-select and
     * cropping.
     */
    private boolean showCamera;
    private boolean multiMode;
    private boolean crop;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }
}
