package com.fd.eo.email;

import android.os.Bundle;

import com.fd.eo.db.EMailDao;
import com.fd.eo.entity.EmailEntity;

/**
 * 收件箱：未读邮件显示红点，打开后置为已读
 */
public class EmailReceiverActivity extends EmailBoxActivity {

    private EMailDao eMailDao;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        eMailDao = new EMailDao(this);
        mAdapter.seteMailDao(eMailDao);
    }

    @Override
    protected String getTitleText() {
        return "收件箱";
    }

    @Override
    protected String getEndpoint() {
        return "LanEmailShou";
    }

    @Override
    protected void onEmailClick(EmailEntity emailEntity) {
        eMailDao.updateReadFromId(emailEntity.getID(), false);
        mAdapter.notifyDataSetChanged();
        Bundle bundle = new Bundle();
        bundle.putInt("id", emailEntity.getID());
        toActivity(bundle, EmailDetailsActivity.class);
    }

    @Override
    public void onReceiveNewMsg(String msgType) {
        if (msgType.equals("email")) {
            getData();
        }
    }
}
