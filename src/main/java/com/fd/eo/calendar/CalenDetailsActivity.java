/*
 * Loads one calendar entry by integer id from the RiCheng endpoint and shows it read-only.
 * initData binds six text views and reads the "id" extra before getData sends the request, so the
 * views exist when the callback fills them. Of the returned list only the first RiChengEntity is
 * used, and a null start time is treated as no record. Start and end dates are cut to the part
 * before "T", the reminder time keeps date and time joined by a space, and the content text goes
 * through DESUtils.decrypt before display.
 */
package com.fd.eo.calendar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.entity.RiChengEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.DESUtils;
import com.fd.eo.utils.TitleBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.BaseRequest;

import java.lang.reflect.Type;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 日程详情
 */
public class CalenDetailsActivity extends BaseActivity {
    private TextView titleTV, contentTV, dateStartTV, dateStopTV, alarmTimeTV, shareTV;
    /**
     * Kept as an int and sent as a string parameter in getData.
     */
    private int id;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_calen_details);
        new TitleBuilder(this).setBackImageVisible(true).setMiddleTitleText("日程详情")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                });
        titleTV = (TextView) findViewById(R.id.title_tv);
        contentTV = (TextView) findViewById(R.id.content_tv);
        dateStartTV = (TextView) findViewById(R.id.date_start_tv);
        dateStopTV = (TextView) findViewById(R.id.date_stop_tv);
        alarmTimeTV = (TextView) findViewById(R.id.alarm_time_tv);
        shareTV = (TextView) findViewById(R.id.share_tv);
        // Bundle.getInt yields 0 when the key is absent, and that 0 would still be requested.
        id = getIntent().getExtras().getInt("id");
        getData();
    }

    private void getData() {
        Type type = new TypeToken<LinkedList<RiChengEntity>>() {
        }.getType();
        String url = Constants.SERVER + "RiCheng";
        OkHttpUtils.get(url)
                .params("Token", token)
                .params("ID", String.valueOf(id))
                .execute(new JsonCallback<LinkedList<RiChengEntity>>(type) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<RiChengEntity> riChengEntities, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        RiChengEntity riChengEntity = riChengEntities.get(0);
                        // A null start time marks an empty record; checking it first keeps the
                        // split calls below from running on null.
                        if (riChengEntity.getTimeStart() == null) {
                            showDefaultSnackbar(getResources().getString(R.string.no_more_txt));
                            return;
                        }
                        titleTV.setText(riChengEntity.getTitleStr());
                        // For a value shaped like "yyyy-MM-ddTHH:mm:ss", split("T")[0] keeps
                        // "yyyy-MM-dd"; a value without "T" is shown whole.
                        dateStartTV.setText(riChengEntity.getTimeStart().split("T")[0]);
                        dateStopTV.setText(riChengEntity.getTimeEnd().split("T")[0]);
                        // Unlike the dates, the reminder keeps its time of day: "yyyy-MM-ddTHH:mm"
                        // becomes "yyyy-MM-dd HH:mm".
                        alarmTimeTV.setText(riChengEntity.getTimeTiXing().replace("T", " "));
                        shareTV.setText(riChengEntity.getGongXiangWho());
                        // Decryption runs last, so if it throws, the other fields are already
                        // filled and only the content view keeps its earlier text.
                        try {
                            contentTV.setText(DESUtils.decrypt(riChengEntity.getContentStr()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }
}
