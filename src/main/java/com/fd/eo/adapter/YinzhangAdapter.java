/*
 * Shows seal images in a grid. Each item is a URL that Glide loads into a square ImageView built
 * in code rather than inflated from a layout.
 */
package com.fd.eo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 审批详情的印章列表，数据为印章图片的URL
 */
public class YinzhangAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mYinzhangs;

    public YinzhangAdapter(Context context, List<String> yinzhangs) {
        this.mContext = context;
        this.mYinzhangs = yinzhangs;
    }

    @Override
    public int getCount() {
        return mYinzhangs.size();
    }

    @Override
    public String getItem(int position) {
        return mYinzhangs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every cell this adapter returns is a plain ImageView created
        // below.
        ImageView yinzhangIV = (ImageView) convertView;
        if (yinzhangIV == null) {
            // Converts 64 dp to pixels. At density 2.0 each square is 128 px.
            int size = (int) (64 * mContext.getResources().getDisplayMetrics().density);
            yinzhangIV = new ImageView(mContext);
            yinzhangIV.setLayoutParams(new AbsListView.LayoutParams(size, size));
            yinzhangIV.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // The image is loaded on every call, including for recycled cells, so each cell shows the
        // seal for its own position.
        Glide.with(mContext).load(getItem(position)).into(yinzhangIV);
        return yinzhangIV;
    }
}
