/*
 * Form screen for a new schedule entry: title, content, start and end dates, a reminder date and
 * time, and an optional list of members to share with. The date dialogs are created once in
 * initData and shown by the bound click methods. The reminder is set by a date dialog whose
 * callback opens the time dialog. chooseShare opens MembersActivity, and onActivityResult copies
 * the returned ids into shareTV. submit checks the fields, posts them with the token, and on the
 * server's success code sets RESULT_CODE_CREATE_CALENDAR and closes, which CalendarActivity uses
 * to refetch.
 */
package com.fd.eo.calendar;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.email.MembersActivity;
import com.fd.eo.entity.ResultEntity;
import com.fd.eo.utils.CommonUtils;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.DESUtils;
import com.fd.eo.utils.DateUtils;
import com.fd.eo.utils.TitleBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.lang.reflect.Type;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 创建日程
 */
public class CreateCalendarActivity extends BaseActivity {
    /**
     * Built once in initData; after that, the click methods only show them.
     */
    private DatePickerDialog startDatePicker, stopDatePicker, alarmDatePicker;
    private TimePickerDialog timePickerDialog;
    /**
     * Date part of the reminder with a trailing space. alarmDatePicker sets it before opening the
     * time dialog, which appends the time to it.
     */
    private String alarmDateTime;
    /**
     * Links chooseShare's request to the check in onActivityResult.
     */
    private final int REQUEST_CODE = 12305;
    @BindView(R.id.date_start_tv)
    TextView dateStartTV;
    @BindView(R.id.date_stop_tv)
    TextView dateStopTV;
    @BindView(R.id.title_et)
    EditText titleET;
    @BindView(R.id.content_et)
    EditText contentET;
    @BindView(R.id.alarm_time_tv)
    TextView alarmTimeTV;
    @BindView(R.id.share_tv)
    TextView shareTV;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_calendar);
        // The content view must be set before ButterKnife.bind, which finds the fields and click
        // targets in it.
        ButterKnife.bind(this);
        new TitleBuilder(this)
                .setBackImageVisible(true)
                .setMiddleTitleText("新建日程")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishActivity();
                    }
                })
                .setRightText("提交")
                .setRightTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submit();

                    }
                });


        // Takes the part after the space in the current date-time, then its first two
        // colon-separated fields as the time dialog's starting hour and minute.
        String curTime = DateUtils.getCurrentDateTime().split(" ")[1];
        timePickerDialog = new TimePickerDialog(
                this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // Hour and minute are not zero-padded, so 9 and 5 give "9:5:00".
                        String time = hour + ":" + minute + ":00";
                        alarmTimeTV.setText(alarmDateTime + time);
                    }
                },
                Integer.parseInt(curTime.split(":")[0]),
                Integer.parseInt(curTime.split(":")[1]),
                true);

        alarmDatePicker = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The dialog counts months from 0, so 1 is added: 2024, 2, 5 gives
                        // "2024-3-5 ". The time dialog is opened only from here, so alarmDateTime
                        // is always set before onTimeSet uses it.
                        alarmDateTime = year + "-" + (month + 1) + "-" + day + " ";
                        timePickerDialog.show();
                    }
                },
                Integer.parseInt(DateUtils.getCurrentDate().split("/")[0]),
                Integer.parseInt(DateUtils.getCurrentDate().split("/")[1]) - 1,
                Integer.parseInt(DateUtils.getCurrentDate().split("/")[2]));

        startDatePicker = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Uses the same unpadded form as the reminder date, without the trailing
                        // space, for example 2024-3-5.
                        dateStartTV.setText(year + "-" + (month + 1) + "-" + day);
                    }
                },
                Integer.parseInt(DateUtils.getCurrentDate().split("/")[0]),
                Integer.parseInt(DateUtils.getCurrentDate().split("/")[1]) - 1,
                Integer.parseInt(DateUtils.getCurrentDate().split("/")[2]));

        stopDatePicker = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        dateStopTV.setText(year + "-" + (month + 1) + "-" + day);
                    }
                },
                Integer.parseInt(DateUtils.getCurrentDate().split("/")[0]),
                Integer.parseInt(DateUtils.getCurrentDate().split("/")[1]) - 1,
                Integer.parseInt(DateUtils.getCurrentDate().split("/")[2]));
    }

    @OnClick(R.id.date_start_tv)
    void showStartDialog() {
        startDatePicker.show();
    }

    @OnClick(R.id.date_stop_tv)
    void showStopDialog() {
        stopDatePicker.show();
    }

    @OnClick(R.id.alarm_time_tv)
    void showAlarmTime() {
        alarmDatePicker.show();
    }

    @OnClick(R.id.share_ll)
    void chooseShare() {
        // MembersActivity's result comes back with REQUEST_CODE and is handled in
        // onActivityResult.
        toActivityForResult(REQUEST_CODE, MembersActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a MembersActivity result with its check code is used. Its "ids" extra is shown as
        // it is and later sent as GongXiangWho.
        if (resultCode == Constants.RESULT_CODE_MEMBERS_CHECK && requestCode == REQUEST_CODE) {
            String ids = data.getStringExtra("ids");
            shareTV.setText(ids);
        }
    }

    /**
     * Checks title, start date, end date, reminder and content in that order, stopping at the
     * first empty one with a toast; shareTV may be empty. It then posts every value with the
     * token, and the content passes through DESUtils.encrypt first.
     */
    private void submit() {
        String title = titleET.getText().toString().trim();
        if (CommonUtils.isEmpty(title)) {
            showToast("标题不能为空!");
            return;
        }

        String startDate = dateStartTV.getText().toString().trim();
        if (CommonUtils.isEmpty(startDate)) {
            showToast("开始日期不能为空!");
            return;
        }

        String stopDate = dateStopTV.getText().toString().trim();
        if (CommonUtils.isEmpty(stopDate)) {
            showToast("结束日期不能为空!");
            return;
        }

        String alarmDate = alarmTimeTV.getText().toString().trim();
        if (CommonUtils.isEmpty(alarmDate)) {
            showToast("提醒时间不能为空!");
            return;
        }

        String content = contentET.getText().toString().trim();
        if (CommonUtils.isEmpty(content)) {
            showToast("内容不能为空!");
            return;
        }
        String shareWho = shareTV.getText().toString().trim();
        // The try covers building and starting the request, including DESUtils.encrypt. An
        // exception there is only printed, so no request is sent and no message appears.
        try {
            String url = Constants.SERVER + "RiCheng";
            OkHttpUtils.post(url)
                    .params("Token", token)
                    .params("TitleStr", title)
                    .params("ContentStr", DESUtils.encrypt(content))
                    .params("TimeStart", startDate)
                    .params("TimeEnd", stopDate)
                    .params("TimeTiXing", alarmDate)
                    .params("GongXiangWho", shareWho)
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            showLoadingDialog();
                        }

                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request
                                , @Nullable Response response) {
                            dismissLoadingDialog();
                            Type type = new TypeToken<LinkedList<ResultEntity>>() {
                            }.getType();
                            // The body is a JSON array; the first ResultEntity carries the code,
                            // and any other elements are ignored.
                            ResultEntity resultEntity = ((LinkedList<ResultEntity>) new Gson().fromJson(s, type)).get(0);
                            int code = resultEntity.getCode();
                            // A code other than the three handled here leaves the screen open with
                            // no message.
                            switch (code) {
                                case Constants.CODE_100:
                                    showToast("日程添加成功!");
                                    // This result code, together with request 123, is what makes
                                    // CalendarActivity refetch.
                                    setResult(Constants.RESULT_CODE_CREATE_CALENDAR);
                                    finishActivity();
                                    break;
                                case Constants.CODE_200:
                                    showToast("没有登录!");
                                    break;
                                case Constants.CODE_300:
                                    showToast("日程添加失败!");
                                    break;
                            }
                        }

                        @Override
                        public void onError(boolean isFromCache, Call call
                                , @Nullable Response response, @Nullable Exception e) {
                            super.onError(isFromCache, call, response, e);
                            dismissLoadingDialog();
                            // On failure the form stays filled, so the user can submit again.
                            showErrorSnackbar(getResources().getString(R.string.net_error));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
