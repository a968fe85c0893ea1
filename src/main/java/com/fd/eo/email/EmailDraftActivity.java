package com.fd.eo.email;

import android.content.Intent;
import android.os.Bundle;

import com.fd.eo.entity.EmailEntity;
import com.fd.eo.utils.Constants;

/**
 * 草稿箱：点击后在写邮件中继续编辑，更新或发送后刷新
 */
public class EmailDraftActivity extends EmailBoxActivity {

    private final int REQUEST_CODE = 12290;

    @Override
    protected String getTitleText() {
        return "草稿箱";
    }

    @Override
    protected String getEndpoint() {
        return "LanEmailCaoGao";
    }

    @Override
    protected void onEmailClick(EmailEntity emailEntity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromDraft", true);
        bundle.putInt("e_id", emailEntity.getID());
        bundle.putString("title", emailEntity.getEmailTitle());
        bundle.putString("name", emailEntity.getToUser());
        bundle.putString("content", emailEntity.getEmailContent());
        toActivityForResult(REQUEST_CODE, bundle, CreateEmailActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Constants.RESULT_CODE_EMAIL_UPDATE) {//草稿已更新或已发送
            getData();
        }
    }
}
