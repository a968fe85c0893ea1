// Stand-in for jeasonlzy ImagePicker's ImageLoader: the app-supplied thumbnail loader.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
