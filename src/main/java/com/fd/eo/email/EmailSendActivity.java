package com.fd.eo.email;

import android.os.Bundle;

import com.fd.eo.entity.EmailEntity;

/**
 * 已发送
 */
public class EmailSendActivity extends EmailBoxActivity {

    @Override
    protected String getTitleText() {
        return "已发送";
    }

    @Override
    protected String getEndpoint() {
        return "LanEmailFa";
    }

    @Override
    protected void onEmailClick(EmailEntity emailEntity) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", emailEntity.getID());
        toActivity(bundle, EmailDetailsActivity.class);
    }
}
