/*
 * Shows a single image on its own screen. The "img" extra names the image, and Glide loads it into
 * the view while caching the source data on disk. The title's back control closes the screen.
 */
package com.fd.eo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fd.eo.utils.TitleBuilder;

/**
 * 查看图片
 */
public class PhotoActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photo);
        new TitleBuilder(this).setBackImageVisible(true).setMiddleTitleText("查看图片").setLeftTextOrImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        // The launching Intent must carry extras with an "img" string. The approval details screen
        // passes the attachment string here.
        String img = getIntent().getExtras().getString("img");
        ImageView photoIV = (ImageView) findViewById(R.id.photo_iv);
        Glide.with(this).load(img).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(photoIV);
    }
}
