/*
 * Lists attachment strings as icon-and-name cells. Each item shows only the text after its last
 * slash. The static fileView builds the cell, and UploadFileAdapter also calls it so both lists
 * look the same.
 */
package com.fd.eo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fd.eo.R;
import com.fd.eo.utils.CommonUtils;

import java.util.List;

/**
 * 附件列表（下载/查看），数据为附件的NowName或URL
 */
public class DownFileAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mFiles;

    public DownFileAdapter(Context context, List<String> files) {
        this.mContext = context;
        this.mFiles = files;
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public String getItem(int position) {
        return mFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String file = getItem(position);
        // lastIndexOf gives -1 when there is no slash, so +1 yields 0 and the whole string is
        // shown. For example, "a/b/c.pdf" shows "c.pdf".
        return fileView(mContext, convertView, parent, file.substring(file.lastIndexOf("/") + 1));
    }

    /**
     * 附件格子：图标和文件名（上传列表共用）
     */
    static View fileView(Context context, View convertView, ViewGroup parent, String name) {
        // A recycled cell is reused. Both the icon and the name are set on every call, so no old
        // content remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_file, parent, false);
        }
        ImageView fileIV = (ImageView) convertView.findViewById(R.id.file_iv);
        TextView nameTV = (TextView) convertView.findViewById(R.id.file_name_tv);
        // Names that CommonUtils.isImage accepts get the platform gallery icon; all others get the
        // generic file icon.
        fileIV.setImageResource(CommonUtils.isImage(name) ? android.R.drawable.ic_menu_gallery : R.mipmap.ic_type_file);
        nameTV.setText(name);
        return convertView;
    }
}
