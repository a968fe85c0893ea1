/*
 * Shows the personal center screen: binds its five menu rows with ButterKnife, sets a title bar
 * whose back control finishes the activity, and routes each row's click. The settings, details,
 * log and email rows open their activities, while the calendar row only shows a toast saying the
 * module is not open yet. The click handlers are package-private so that the binder in this
 * package can call them.
 */
package com.fd.eo.me;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.email.EmailListActivity;
import com.fd.eo.log.DailyLogActivity;
import com.fd.eo.utils.TitleBuilder;

public class MeActivity extends BaseActivity {

    @BindView(R.id.to_details_ll)
    LinearLayout toDetailsLL;
    @BindView(R.id.setting_ll)
    LinearLayout settingLL;
    @BindView(R.id.my_log_ll)
    LinearLayout toMyLogLL;
    @BindView(R.id.my_emial_ll)
    LinearLayout toMyEmialLL;
    @BindView(R.id.my_calendar_ll)
    LinearLayout toMyCalendarLL;


    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_me);
        // bind must come after setContentView because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        new TitleBuilder(this).setBackImageVisible(true).setMiddleTitleText("个人中心").setLeftTextOrImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

    }

    @OnClick(R.id.setting_ll)
    void onSetting() {
        toActivity(SettingActivity.class);
    }

    @OnClick(R.id.to_details_ll)
    void onDetails() {
        toActivity(MeDeatilsActivity.class);
    }

    @OnClick(R.id.my_log_ll)
    void onMyLog() {
        toActivity(DailyLogActivity.class);
    }

    @OnClick(R.id.my_emial_ll)
    void onMyEmial() {
        toActivity(EmailListActivity.class);
    }

    @OnClick(R.id.my_calendar_ll)
    void onMyCalendar() {
        showToast("此模块尚未开放");
    }
}
