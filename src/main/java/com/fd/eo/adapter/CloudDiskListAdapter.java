/*
 * Renders cloud-disk entries as rows with a name, an icon chosen by file type, and an arrow for
 * directories. Image types load a thumbnail through Glide from the entry's path URL, while files
 * and other types get fixed icons.
 */
package com.fd.eo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fd.eo.R;
import com.fd.eo.entity.CloudDiskEntity;
import com.fd.eo.utils.CommonUtils;

import java.util.List;

public class CloudDiskListAdapter extends BaseQuickAdapter<CloudDiskEntity> {

    public CloudDiskListAdapter(int layoutResId, List<CloudDiskEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CloudDiskEntity cloudDiskEntity) {
        // The arrow shows only when the type string equals "dir".
        baseViewHolder.setText(R.id.name_tv, cloudDiskEntity.getFileName())
                .setVisible(R.id.next_icon, cloudDiskEntity.getFileType().equals("dir"));
        if (CommonUtils.isImageType(cloudDiskEntity.getFileType())) {
            ImageView imageView = baseViewHolder.getView(R.id.icon_iv);
            // The last two characters of the path URL are dropped before loading, e.g. a
            // 30-character URL loads from its first 28.
            String imageURL = cloudDiskEntity.getFilePathUrl().substring(0, cloudDiskEntity.getFilePathUrl().length() - 2);
            Glide.with(mContext).load(imageURL).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.color.gray_ededed).into(imageView);
        } else if (CommonUtils.isFile(cloudDiskEntity.getFileType())) {
            baseViewHolder.setImageResource(R.id.icon_iv, R.mipmap.ic_type_file);
        } else {
            // Any type CommonUtils reports as neither image nor file gets the folder icon.
            baseViewHolder.setImageResource(R.id.icon_iv, R.mipmap.ic_type_folder);
        }
    }
}
