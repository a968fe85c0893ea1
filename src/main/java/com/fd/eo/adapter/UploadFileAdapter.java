package com.fd.eo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fd.eo.R;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_file, parent, false);
        }
        UploadEntity uploadEntity = getItem(position);
        String name = CommonUtils.isEmpty(uploadEntity.getOldName()) ? uploadEntity.getNowName() : uploadEntity.getOldName();
        ImageView fileIV = (ImageView) convertView.findViewById(R.id.file_iv);
        TextView nameTV = (TextView) convertView.findViewById(R.id.file_name_tv);
        fileIV.setImageResource(CommonUtils.isImage(name) ? android.R.drawable.ic_menu_gallery : R.mipmap.ic_type_file);
        nameTV.setText(name);
        return convertView;
    }
}
