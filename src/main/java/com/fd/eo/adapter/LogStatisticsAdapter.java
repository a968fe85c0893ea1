/*
 * Fills a per-person log statistics row from each LogStatisticsEntity with name, department, log
 * count and a state icon.
 */
package com.fd.eo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fd.eo.R;
import com.fd.eo.entity.LogStatisticsEntity;

import java.util.List;

public class LogStatisticsAdapter extends BaseQuickAdapter<LogStatisticsEntity> {
    public LogStatisticsAdapter(int layoutResId, List<LogStatisticsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LogStatisticsEntity logStatisticsEntity) {
        baseViewHolder.setText(R.id.name_tv, logStatisticsEntity.getTrueName())
                .setText(R.id.department_tv, logStatisticsEntity.getBuMenName())
                .setText(R.id.log_count_tv, "" + logStatisticsEntity.getRiZhiSum())
                .setImageResource(R.id.log_state_iv, logStatisticsEntity.getRiZhiType() == 0 ? R.mipmap.yes1_3x : R.mipmap.yes2_3x);
    }
}
