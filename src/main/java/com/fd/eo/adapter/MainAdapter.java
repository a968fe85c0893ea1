/*
 * Binds each MainEntity to an entry with a name, an image resource and an unread count badge.
 */
package com.fd.eo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fd.eo.R;
import com.fd.eo.entity.MainEntity;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<MainEntity> {

    public MainAdapter(int layoutResId, List<MainEntity> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, MainEntity mainEntity) {
        int msgNum = mainEntity.getReceiveCount();
        // The badge hides at zero or below and caps its text at 99, e.g. 150 shows "99" and 7
        // shows "7".
        baseViewHolder.setText(R.id.item_title_tv, mainEntity.getName())
                .setImageResource(R.id.item_logo_iv, mainEntity.getImageRes())
                .setVisible(R.id.num_tv, msgNum > 0)
                .setText(R.id.num_tv, msgNum > 99 ? "99" : String.valueOf(msgNum));
    }
}
