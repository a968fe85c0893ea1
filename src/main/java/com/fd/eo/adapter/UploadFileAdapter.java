/*
 * Lists uploaded attachments from UploadEntity records. It reuses DownFileAdapter.fileView so
 * these cells match the download list.
 */
package com.fd.eo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fd.eo.entity.UploadEntity;
import com.fd.eo.utils.CommonUtils;

import java.util.List;

/**
 * 已上传的附件列表
 */
public class UploadFileAdapter extends BaseAdapter {

    private Context mContext;
    private List<UploadEntity> mUploadEntities;

    public UploadFileAdapter(Context context, List<UploadEntity> uploadEntities) {
        this.mContext = context;
        this.mUploadEntities = uploadEntities;
    }

    @Override
    public int getCount() {
        return mUploadEntities.size();
    }

    @Override
    public UploadEntity getItem(int position) {
        return mUploadEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UploadEntity uploadEntity = getItem(position);
        // The old name is preferred, and the now name is used only when the old name is empty. For
        // example, an empty old name with now name "x.jpg" shows "x.jpg" with the image icon.
        String name = CommonUtils.isEmpty(uploadEntity.getOldName()) ? uploadEntity.getNowName() : uploadEntity.getOldName();
        return DownFileAdapter.fileView(mContext, convertView, parent, name);
    }
}
