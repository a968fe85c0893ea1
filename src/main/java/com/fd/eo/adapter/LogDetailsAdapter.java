/*
 * Adapter over LogDetailsEntity items whose convert sets no views, so each row shows its layout
 * unchanged from the resource id given to the constructor.
 */
package com.fd.eo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fd.eo.entity.LogDetailsEntity;

import java.util.List;

public class LogDetailsAdapter extends BaseQuickAdapter<LogDetailsEntity> {

    public LogDetailsAdapter(int layoutResId, List<LogDetailsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LogDetailsEntity logDetailsEntity) {

    }
}
