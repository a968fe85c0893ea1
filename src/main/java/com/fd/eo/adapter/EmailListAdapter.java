/*
 * Binds email entities to rows: the encrypted body is decrypted with DESUtils and shown as HTML,
 * with fixed placeholder text when the title or body is empty. An EMailDao set through seteMailDao
 * marks unread rows; until it is set, no row shows the new badge.
 */
package com.fd.eo.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fd.eo.R;
import com.fd.eo.db.EMailDao;
import com.fd.eo.entity.EmailEntity;
import com.fd.eo.utils.CommonUtils;
import com.fd.eo.utils.DESUtils;

import java.util.List;

public class EmailListAdapter extends BaseQuickAdapter<EmailEntity> {

    private EMailDao eMailDao;

    public void seteMailDao(EMailDao eMailDao) {
        this.eMailDao = eMailDao;
    }

    public EmailListAdapter(int layoutResId, List<EmailEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, EmailEntity emailEntity) {
        //解析
        String contentString = null;
        // If decryption throws, contentString stays null, so the row shows the no-content
        // placeholder instead of failing.
        try {
            contentString = DESUtils.decrypt(emailEntity.getEmailContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String titleString = emailEntity.getEmailTitle();
        if (CommonUtils.isEmpty(titleString)) {
            titleString = "无标题";
        }
        // A null sender or null time becomes an empty string, and the date keeps only the text
        // before the first T.
        baseViewHolder.setText(R.id.title_tv, titleString)
                .setText(R.id.content_tv, CommonUtils.isEmpty(contentString) ? "无内容" : Html.fromHtml(contentString))
                .setText(R.id.name_tv, emailEntity.getFromUser() == null ? "" : emailEntity.getFromUser())
                .setText(R.id.date_tv, emailEntity.getTimeStr() == null ? "" : emailEntity.getTimeStr().split("T")[0])
                .setVisible(R.id.new_iv, eMailDao == null ? false : eMailDao.isNotRead(emailEntity.getID()));
    }
}
