/*
 * Shows a month calendar with the user's schedule entries for that month, fetched from the server,
 * and a list of those entries below it. initData builds the views and listeners, sets curMonth to
 * the current month and nowType to "1", then calls getRiCheng. The month listener and the radio
 * group change those two fields and fetch again. Each response replaces mRiChengEntities, refills
 * the list and rebuilds the day decorator from the entries' start dates. Picking a day filters the
 * held list without a new request, and a success result from the create screen leads to a fresh
 * fetch.
 */
package com.fd.eo.calendar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.adapter.RiChengAdapter;
import com.fd.eo.entity.RiChengEntity;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.TitleBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 日历
 */
public class CalendarActivity extends BaseActivity {
    @BindView(R.id.richeng_rv)
    RecyclerView mRV;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.calendarView)
    MaterialCalendarView meMaterialCalendarView;
    private RiChengAdapter riChengAdapter;
    /**
     * Holds every entry from the last fetch. filterRicheng reads this list but never changes it,
     * so the view can be narrowed to another day without refetching.
     */
    private LinkedList<RiChengEntity> mRiChengEntities;
    /**
     * The decorator currently on the calendar, kept so that the next fetch or type change can
     * remove it before a new one is added.
     */
    private EventDecorator eventDecorator;
    /**
     * Start dates of the fetched entries, rebuilt on each response and passed to the new
     * EventDecorator.
     */
    private ArrayList<CalendarDay> calendarDays = new ArrayList<>();
    /**
     * Formats a full date as yyyy-MM-dd so it can be compared with the date part of an entry's
     * TimeStart.
     */
    private SimpleDateFormat monthDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Sent as the Month parameter in yyyy-MM form, for example 2024-03.
     */
    private String curMonth;
    /**
     * Sent as the nowType parameter: "1" when rb1 is checked, "2" when rb2 is checked.
     */
    private String nowType;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the binder looks the views up in
        // it.
        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);
        new TitleBuilder(this)
                .setBackImageVisible(true)
                .setMiddleTitleText("日程安排")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishActivity();
                    }
                })
                .setRightImageRes(R.mipmap.jia_3x)
                .setRightTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Request code 123 is matched in onActivityResult to refresh the list
                        // after a schedule entry is created.
                        toActivityForResult(123, CreateCalendarActivity.class);
                    }
                });
        mRiChengEntities = new LinkedList<>();
        riChengAdapter = new RiChengAdapter(R.layout.item_richeng, mRiChengEntities);

        mRV.setLayoutManager(new LinearLayoutManager(this));
        mRV.setAdapter(riChengAdapter);
        riChengAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Bundle bundle = new Bundle();
                // The detail screen receives only the entry's ID, under the key "id".
                bundle.putInt("id", riChengAdapter.getItem(i).getID());
                toActivity(bundle, CalenDetailsActivity.class);
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb1:
                        nowType = "1";
                        break;
                    case R.id.rb2:
                        nowType = "2";
                        break;
                }
                // Removing the old decorator first clears the previous type's marks while the new
                // request runs. getRiCheng then refetches the same month with the new type.
                meMaterialCalendarView.removeDecorator(eventDecorator);
                getRiCheng();
            }
        });
        // One seventh of the window width gives each weekday column a tile of equal width.
        meMaterialCalendarView.setTileWidth(getWindowWidth() / 7);
        meMaterialCalendarView.setWeekDayLabels(getResources().getStringArray(R.array.week_arrays));
        meMaterialCalendarView.setCurrentDate(new Date());
        meMaterialCalendarView.setSelectedDate(new Date());
        meMaterialCalendarView.state().edit()
                .setFirstDayOfWeek(Calendar.MONDAY)
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();

        meMaterialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                filterRicheng(date.getDate());
            }
        });


        meMaterialCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // CalendarDay months count from 0, so 1 is added and single digits are padded:
                // year 2024 with month index 2 gives "2024-03".
                int month = date.getMonth() + 1;
                curMonth = date.getYear() + "-" + (month < 10 ? ("0" + month) : month);
                getRiCheng();
            }
        });
        // OneDecorator stays for the life of the screen; only eventDecorator is swapped on each
        // fetch.
        meMaterialCalendarView.addDecorator(new OneDecorator());

        // Seeds curMonth and nowType before the first fetch, because getRiCheng sends both.
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM", Locale.CHINESE );
        Date curDate = new Date(System.currentTimeMillis());
        curMonth = sdf.format(curDate);
        nowType = "1";
        getRiCheng();
    }


    /**
     * Requests the entries for curMonth and nowType with the user's token, then refreshes the list
     * and the calendar marks in the callback. A loading dialog shows from onBefore until a
     * response or an error arrives.
     */
    private void getRiCheng() {
        String url = Constants.SERVER + "RiCheng";
        OkHttpUtils.get(url)
                .params("Token", token)
                .params("Month", curMonth)
                .params("nowType", nowType)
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
                        Type type = new TypeToken<LinkedList<RiChengEntity>>() {
                        }.getType();
                        // The response body is read as a JSON array of RiChengEntity.
                        LinkedList<RiChengEntity> riChengEntities = new Gson().fromJson(s, type);


                        // The held list is cleared and refilled rather than replaced, because the
                        // adapter was created with this same instance.
                        mRiChengEntities.clear();
                        mRiChengEntities.addAll(riChengEntities);
                        riChengAdapter.setNewData(mRiChengEntities);
                        calendarDays.clear();

                        for (RiChengEntity riChengEntity : riChengEntities) {
                            // Takes the date before "T" in TimeStart. For "2024-03-05T09:00:00"
                            // this gives 2024, 03 and 05, and the month is lowered to 2 because
                            // CalendarDay.from counts months from 0.
                            String[] ts = riChengEntity.getTimeStart().split("T")[0].split("-");

                            int year = Integer.valueOf(ts[0]);
                            int month = Integer.valueOf(ts[1]) - 1;
                            int day = Integer.valueOf(ts[2]);
                            calendarDays.add(CalendarDay.from(year, month, day));
                        }
                        // The previous decorator is removed before a new one is built from
                        // calendarDays, so marks from an earlier month or type do not remain.
                        meMaterialCalendarView.removeDecorator(eventDecorator);
                        eventDecorator = new EventDecorator(Color.RED, calendarDays);
                        meMaterialCalendarView.addDecorator(eventDecorator);

                    }

                    @Override
                    public void onError(boolean isFromCache, Call call
                            , @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        // On failure the list and the marks keep their previous contents; only an
                        // error snackbar is shown.
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }

    /**
     * Shows only the entries whose TimeStart date equals the selected day, so 2024-03-05 matches
     * "2024-03-05T09:00:00". No request is made; only the entries already in mRiChengEntities are
     * searched.
     */
    private void filterRicheng(Date date) {
        String formatDate = monthDateFormat.format(date);
        LinkedList<RiChengEntity> riChengEntities = new LinkedList<>();

        for (RiChengEntity riChengEntity : mRiChengEntities) {
            if (riChengEntity.getTimeStart().split("T")[0].equals(formatDate)) {
                riChengEntities.add(riChengEntity);
            }
        }
        riChengAdapter.setNewData(riChengEntities);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list refreshes only for a result from the create screen (request 123) that carries
        // its success code.
        if (requestCode == 123 && resultCode == Constants.RESULT_CODE_CREATE_CALENDAR){
            // Checking the first button fires the change listener only if that button was not
            // already checked. When nowType is already "1", no change event arrives, so the fetch
            // is made directly here.
            if ("1".equals(nowType)) getRiCheng();
            ((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
        }
    }
}
