/*
 * Shows each RiChengEntity as a row with its title, start date, and reminder date and time, cut
 * from T-separated time strings.
 */
package com.fd.eo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fd.eo.R;
import com.fd.eo.entity.RiChengEntity;

import java.util.List;

public class RiChengAdapter extends BaseQuickAdapter<RiChengEntity> {

    public RiChengAdapter(int layoutResId, List<RiChengEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RiChengEntity riChengEntity) {
        // Each time string is split on T, with index 0 shown as a date and index 1 as a time, so
        // the reminder string must contain a T for index 1 to exist.
        baseViewHolder.setText(R.id.title_tv, riChengEntity.getTitleStr())
                .setText(R.id.date_time_tv, riChengEntity.getTimeStart().split("T")[0])
                .setText(R.id.alarm_date_tv, riChengEntity.getTimeTiXing().split("T")[0])
                .setText(R.id.alarm_time_tv, riChengEntity.getTimeTiXing().split("T")[1]);
    }
}
