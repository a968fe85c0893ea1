package com.fd.eo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fd.eo.R;
import com.fd.eo.entity.MembersEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One list mixes units, departments and people; which fields are null decides how a row is drawn.
 */
public class EmailMembersAdapter extends BaseQuickAdapter<MembersEntity> {

    private Map<Integer, String> checked = new HashMap<>();

    public EmailMembersAdapter(int layoutResId, List<MembersEntity> data) {
        super(layoutResId, data);
    }

    /** The people checked so far, by position: a rebound row shows whether it is among them. */
    public void setChecked(Map<Integer, String> checked) {
        this.checked = checked;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MembersEntity membersEntity) {
        // A row with only a unit name is a unit header: icon shown, no checkbox.
        if (membersEntity.getDanWeiName() != null && membersEntity.getBuMenName() == null && membersEntity.getTrueName() == null) {
            baseViewHolder.setText(R.id.text, membersEntity.getDanWeiName())
                    .setVisible(R.id.icon, true)
                    .setVisible(R.id.checkbox, false);
        }
        // A row with only a department name is a department header.
        if (membersEntity.getBuMenName() != null && membersEntity.getTrueName() == null && membersEntity.getDanWeiName() == null) {
            baseViewHolder.setText(R.id.text, membersEntity.getBuMenName())
                    .setVisible(R.id.icon, true)
                    .setVisible(R.id.checkbox, false);
        }
        // Any row with a person's name and no unit name is a selectable person; the checkbox
        // shows whether that position is checked, so a checked state is kept across rebinds.
        if (membersEntity.getTrueName() != null && membersEntity.getDanWeiName() == null) {
            baseViewHolder.setText(R.id.text, membersEntity.getTrueName())
                    .setVisible(R.id.icon, false)
                    .setVisible(R.id.checkbox, true)
                    .setChecked(R.id.checkbox, checked.containsKey(baseViewHolder.getLayoutPosition()))
                    .setOnClickListener(R.id.checkbox, new OnItemChildClickListener());
        }
    }
}
