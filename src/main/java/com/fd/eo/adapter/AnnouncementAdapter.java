/*
 * Binds announcement entities to list rows: convert decrypts each stored body with DESUtils,
 * renders it as HTML, and fills title, unit name and date. An optional AnnouncementDao, set after
 * construction through setAnnouncementDao, decides per entity ID whether the new badge shows.
 */
package com.fd.eo.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fd.eo.R;
import com.fd.eo.db.AnnouncementDao;
import com.fd.eo.entity.AnnouncmentEntity;
import com.fd.eo.utils.DESUtils;

import java.util.List;

public class AnnouncementAdapter extends BaseQuickAdapter<AnnouncmentEntity> {

    /**
     * Source for unread lookups; while it is null, every row's new badge is hidden.
     */
    private AnnouncementDao announcementDao;

    public void setAnnouncementDao(AnnouncementDao announcementDao) {
        this.announcementDao = announcementDao;
    }

    public AnnouncementAdapter(int layoutResId, List<AnnouncmentEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AnnouncmentEntity announcmentEntity) {
        if (announcmentEntity != null) {
            String contentString = "";
            try {
                // On a decrypt failure the exception is only printed and contentString stays empty,
                // so the row shows no body.
                contentString = DESUtils.decrypt(announcmentEntity.getContentStr());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The date keeps only the text before the first T, so a time string with no T is shown
            // whole.
            baseViewHolder.setText(R.id.title_tv, announcmentEntity.getTitleStr())
                    .setText(R.id.content_tv, Html.fromHtml(contentString))
                    .setText(R.id.name_tv, announcmentEntity.getDanWeiName())
                    .setText(R.id.date_tv, announcmentEntity.getTimeStr().split("T")[0])
                    .setVisible(R.id.new_iv, announcementDao != null && announcementDao.isNotRead(announcmentEntity.getID()));
        }

    }
}
