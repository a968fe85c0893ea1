/*
 * Shows per-employee log counts for one log period, optionally limited to one unit. Three inputs
 * change the query: the unit chosen in DanweiDialog, the period radio buttons and pull-to-refresh.
 * Each of them calls getData(), which sends the current typeStr and danweiId and replaces the
 * adapter's data with the response. The loading dialog is shown only before the first load. Both
 * the dialog and the refresh spinner are cleared whether the request succeeds or fails.
 */
package com.fd.eo.statistics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.adapter.LogStatisticsAdapter;
import com.fd.eo.entity.LogStatisticsEntity;
import com.fd.eo.entity.MembersEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.TitleBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;

import java.lang.reflect.Type;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 日志统计：按单位统计每个员工某类日志的数量
 */
public class StatisticsActivity extends BaseActivity {
    private SwipeRefreshLayout mSwipeRefresh;
    private TextView danweiTV;
    private LogStatisticsAdapter mAdapter;
    private DanweiDialog mDanweiDialog;
    /**
     * Period sent as TypeStr; it starts as LOG_DAY before any radio change.
     */
    private String typeStr = Constants.LOG_DAY;
    /**
     * Once a unit is picked it stays set, and nothing in this class sets it back to null.
     */
    private String danweiId;//为空时统计全部单位

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_statistics);
        new TitleBuilder(this)
                .setBackImageVisible(true)
                .setMiddleTitleText("日志统计")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                });
        danweiTV = (TextView) findViewById(R.id.danwei_tv);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.statistics_rv);
        mAdapter = new LogStatisticsAdapter(R.layout.item_log_statistics, new LinkedList<LogStatisticsEntity>());
        // The empty view is shown while the adapter has no rows, including before the first
        // response arrives.
        mAdapter.setEmptyView(getEmptyView(recyclerView, "暂无数据!"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        mDanweiDialog = new DanweiDialog(this);
        mDanweiDialog.setOnDialogItemClickListener(new DanweiDialog.OnDialogItemClickListener() {
            @Override
            public void onItemClick(MembersEntity membersEntity) {
                // The id is converted to a string to be sent as a parameter. The label is updated
                // before the reload starts.
                danweiId = membersEntity.getId() + "";
                danweiTV.setText(membersEntity.getDanWeiName());
                getData();
            }
        });
        danweiTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDanweiDialog.showDanweiDialog();
            }
        });
        ((RadioGroup) findViewById(R.id.radio_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Example: checking rb2 gives LOG_WEEK and rb3 gives LOG_YEAR; any other button
                // falls back to LOG_DAY.
                typeStr = checkedId == R.id.rb2 ? Constants.LOG_WEEK : checkedId == R.id.rb3 ? Constants.LOG_YEAR : Constants.LOG_DAY;
                getData();
            }
        });
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // Only this first load shows the dialog. Later loads started by the controls show either
        // the refresh spinner or no indicator.
        showLoadingDialog();
        getData();
    }

    private void getData() {
        Type type = new TypeToken<LinkedList<LogStatisticsEntity>>() {
        }.getType();
        GetRequest getRequest = OkHttpUtils.get(Constants.SERVER + "WorkRiZhiTongJi")
                .params("Token", token)
                .params("TypeStr", typeStr);
        // DanWeiId is left out entirely while no unit is chosen, so the request carries no unit
        // filter.
        if (danweiId != null) {
            getRequest.params("DanWeiId", danweiId);
        }
        getRequest.execute(new JsonCallback<LinkedList<LogStatisticsEntity>>(type) {
            @Override
            public void onResponse(boolean isFromCache, LinkedList<LogStatisticsEntity> logStatisticsEntities, Request request, @Nullable Response response) {
                dismissLoadingDialog();
                // Both indicators are cleared here, whichever control started the load.
                mSwipeRefresh.setRefreshing(false);
                // The response list replaces the shown data instead of being appended to it.
                mAdapter.setNewData(logStatisticsEntities);
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                dismissLoadingDialog();
                mSwipeRefresh.setRefreshing(false);
                showErrorSnackbar(getResources().getString(R.string.net_error));
            }
        });
    }
}
