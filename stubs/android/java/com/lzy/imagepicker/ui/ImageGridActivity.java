// Stand-in for jeasonlzy ImagePicker's ImageGridActivity: a grid of the device's images (MediaStore, else files
// under DCIM and Pictures) drawn with the configured ImageLoader; a tap returns that one image as the result
// (code 1004, extra "extra_result_items" = ArrayList<ImageItem>) and finishes.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageGridActivity extends Activity {

    private static final int COLUMNS = 3;
    private final List<ImageItem> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadImages();
        final int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        final ImageLoader loader = ImagePicker.getInstance().getImageLoader();

        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public ImageItem getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
                iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (loader != null) loader.displayImage(ImageGridActivity.this, images.get(position).path, iv, size, size);
                return iv;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<ImageItem> picked = new ArrayList<>();
            // Every tap returns that one image at once in this stub. In the library, that happens
            // only in single mode without crop; multi mode collects picks until a confirm button.
            picked.add(images.get(position));
            setResult(1004, new Intent().putExtra("extra_result_items", picked));
            finish();
        });

        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        FrameLayout root = new FrameLayout(this);
        root.addView(grid);
        root.addView(empty);
        grid.setEmptyView(empty);
        setContentView(root);
    }

    private void loadImages() {
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path != null) add(new File(path));
            }
        } catch (RuntimeException e) {
            // no permission or no media provider: fall back to the folders below
        }
        // When the media store yields nothing, this stub scans DCIM and Pictures by file
        // extension. The library lists only what its media store query returns.
        if (images.isEmpty()) {
            File storage = Environment.getExternalStorageDirectory();
            scan(new File(storage, Environment.DIRECTORY_DCIM));
            scan(new File(storage, Environment.DIRECTORY_PICTURES));
        }
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                scan(f);
            } else if (f.getName().toLowerCase(Locale.US).matches(".+\\.(jpe?g|png|gif|bmp|webp)")) {
                add(f);
            }
        }
    }

    private void add(File f) {
        ImageItem item = new ImageItem();
        item.path = f.getAbsolutePath();
        item.name = f.getName();
        images.add(item);
    }
}
