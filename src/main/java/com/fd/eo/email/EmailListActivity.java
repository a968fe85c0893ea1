package com.fd.eo.email;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.db.MainDao;
import com.fd.eo.utils.TitleBuilder;

public class EmailListActivity extends BaseActivity {


    @BindView(R.id.receiver_ll)
    LinearLayout receiverLL;
    @BindView(R.id.send_ll)
    LinearLayout sendLL;
    @BindView(R.id.draft_ll)
    LinearLayout draftLL;
    @BindView(R.id.email_receive_num_tv)
    TextView receiveNumTV;

    private MainDao mainDao;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_email_list);
        ButterKnife.bind(this);
        new TitleBuilder(this)
                .setBackImageVisible(true)
                .setMiddleTitleText("我的邮箱")
                .setRightText("写邮件")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                })
                .setRightTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromDraft", false);
                        toActivity(bundle, CreateEmailActivity.class);
                    }
                });
        mainDao = new MainDao(this);
    }




    @Override
    protected void onResume() {
        super.onResume();
        int num = mainDao.getNum("email");
        if (num > 0) {
            receiveNumTV.setVisibility(View.VISIBLE);
            receiveNumTV.setText(num > 99 ? "99" : String.valueOf(num));
        } else {
            receiveNumTV.setText("0");
            receiveNumTV.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.receiver_ll)
    void onReceiver(){
        // 清除通知数量
        mainDao.clear("email");
        toActivity(EmailReceiverActivity.class);
    }

    @OnClick(R.id.send_ll)
    void onSend(){
        toActivity(EmailSendActivity.class);
    }

    @OnClick(R.id.draft_ll)
    void onDraft(){
        toActivity(EmailDraftActivity.class);
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    public void onReceiveNewMsg(String msgType){
        if (msgType.equals("email")) {
            int num = mainDao.getNum("email");
            if (num > 0) {
                receiveNumTV.setVisibility(View.VISIBLE);
                receiveNumTV.setText(num > 99 ? "99" : String.valueOf(num));
            } else {
                receiveNumTV.setText("0");
                receiveNumTV.setVisibility(View.GONE);
            }
        }
    }

}
