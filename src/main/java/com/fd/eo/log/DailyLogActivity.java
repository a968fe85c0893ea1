package com.fd.eo.log;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.fragmentnavigator.FragmentNavigator;
import com.fd.eo.utils.BottomPopDialog;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.DateUtils;
import com.fd.eo.utils.TitleBuilder;

/**
 * 工作日志：己发日志、部门日志（Right 1）、单位日志（Right 2）
 */
public class DailyLogActivity extends BaseActivity {
    private final int REQUEST_CODE = 1126;
    private FragmentNavigator mNavigator;
    private LogFragmentAdapter mAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_daily_log);
        new TitleBuilder(this)
                .setBackImageVisible(true)
                .setMiddleTitleText("工作日志")
                .setRightText("写日志")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                })
                .setRightTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseLogType(v);
                    }
                });
        mAdapter = new LogFragmentAdapter();
        mNavigator = new FragmentNavigator(getSupportFragmentManager(), mAdapter, R.id.container_fl);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        mNavigator.showFragment(0);
                        break;
                    case R.id.rb2:
                        mNavigator.showFragment(1);
                        break;
                    case R.id.rb3:
                        mNavigator.showFragment(2);
                        break;
                }
            }
        });
        mNavigator.showFragment(0);
    }

    /**
     * 选择日报、周报或年报
     */
    private void chooseLogType(View v) {
        new BottomPopDialog.Builder(this)
                .onFirstClick(new BottomPopDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull BottomPopDialog dialog) {
                        toCreateLog(Constants.LOG_DAY, getString(R.string.log_day));
                    }
                })
                .onSecondClick(new BottomPopDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull BottomPopDialog dialog) {
                        toCreateLog(Constants.LOG_WEEK, getString(R.string.log_week));
                    }
                })
                .onThirdClick(new BottomPopDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull BottomPopDialog dialog) {
                        toCreateLog(Constants.LOG_YEAR, getString(R.string.log_year));
                    }
                })
                .show(v);
    }

    private void toCreateLog(String type, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("title", name + " " + DateUtils.getCurrentDate());
        toActivityForResult(REQUEST_CODE, bundle, CreateLogActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //CreateLogActivity不返回结果，返回后刷新己发日志
        if (requestCode == REQUEST_CODE) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(mAdapter.getTag(0));
            if (fragment != null) {
                ((LogOneselfFragment) fragment).updateData();
            }
        }
    }

    @Override
    public void onReceiveNewMsg(String msgType) {
        if (Constants.LOG.equals(msgType)) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(mAdapter.getTag(i));
                if (fragment instanceof LogOneselfFragment) {
                    ((LogOneselfFragment) fragment).updateData();
                } else if (fragment instanceof LogRightFragment) {
                    ((LogRightFragment) fragment).updateData();
                }
            }
        }
    }
}
