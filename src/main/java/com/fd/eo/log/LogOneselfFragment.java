/*
 * Lists logs from the WorkRiZhi endpoint in pages of 20, with pull-to-refresh, load-more and a
 * search box. loadData finds the views, connects the adapter and listeners, and fetches page 1.
 * Every path ends in getDefaultLogData, which builds its request from the shared fields pageindex
 * and searchStr. Refresh, search and updateData reset pageindex to 1 so the callback replaces the
 * list; load-more increments it so the callback appends, and a failed load-more steps it back.
 * Tapping an item updates its read state in LogDao and opens LogDetalisActivity with the item's id
 * and type.
 */
package com.fd.eo.log;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fd.eo.BaseFragment;
import com.fd.eo.R;
import com.fd.eo.adapter.LogAdapter;
import com.fd.eo.db.LogDao;
import com.fd.eo.entity.LogMainEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.utils.CommonUtils;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.PreferencesUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;

import java.lang.reflect.Type;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 日志:己发日志
 */
public class LogOneselfFragment extends BaseFragment {
    public static final String TAG = LogOneselfFragment.class.getSimpleName();
    private LinkedList<LogMainEntity> mLogMainEntities;
    private LogAdapter mLogAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView logRV;
    private String token;
    private Button searchBtn;
    private EditText searchET;
    private String searchStr;//搜索
    private LogDao logDao;
    /**
     * A page number starting at 1; page 1 replaces the list, and any higher page is appended.
     */
    private int pageindex;// 页数

    public static Fragment newInstance() {
        return new LogOneselfFragment();
    }

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_log, container, false);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The token comes from shared preferences and is sent with every list request.
        token = PreferencesUtils.getSharePreStr(mActivity, "token");
        searchBtn = (Button) getView(R.id.search_btn);
        searchET = (EditText) getView(R.id.search_et);
        mSwipeRefresh = (SwipeRefreshLayout) getView(R.id.swipe_refresh);
        logRV = (RecyclerView) getView(R.id.log_rv);
        mLogMainEntities = new LinkedList<LogMainEntity>();
        mLogAdapter = new LogAdapter(R.layout.item_log, mLogMainEntities);
        logDao = new LogDao(getActivity());
        mLogAdapter.setLogDao(logDao);
        mLogAdapter.openLoadAnimation();
        mLogAdapter.setEmptyView(getEmptyView(logRV, "暂无数据!"));
        logRV.setLayoutManager(new LinearLayoutManager(mActivity));
        logRV.setAdapter(mLogAdapter);
        // The page size of 20 matches the size parameter sent to the server.
        mLogAdapter.openLoadMore(20, true);
        mLogAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the fetch so the request asks for the next page; onError
                // undoes this if the request fails.
                pageindex = pageindex + 1;
                getDefaultLogData();
            }
        });
        mLogAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The read state is updated before the detail screen opens, and notifyItemChanged
                // redraws that row so the change shows on return.
                logDao.updateReadFromId(mLogAdapter.getItem(position).getID(), false);
                mLogAdapter.notifyItemChanged(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", mLogAdapter.getItem(position).getID());
                bundle.putString("type", mLogAdapter.getItem(position).getTypeStr());
                toActivity(bundle, LogDetalisActivity.class);
            }
        });
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the callback replace the list instead of appending to it.
                pageindex = 1;
                getDefaultLogData();
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor's default handling of the action in place.
                search();
                return false;
            }
        });
        // The dialog opened here is closed in both callback branches.
        pageindex = 1;
        showLoadingDialog();
        getDefaultLogData();

    }

    /**
     * 获取日志数据
     */
    private void getDefaultLogData() {
        Type type = new TypeToken<LinkedList<LogMainEntity>>() {
        }.getType();
        String url = Constants.SERVER + "WorkRiZhi";
        GetRequest getRequest = OkHttpUtils.get(url);
        // Search is sent only when searchStr is non-empty, so after updateData clears it the
        // results are unfiltered.
        if (!CommonUtils.isEmpty(searchStr))
            getRequest.params("Search", searchStr);
        getRequest.params("pageindex", pageindex + "")
                .params("size", "20")
                .params("Token", token).
                execute(new JsonCallback<LinkedList<LogMainEntity>>(type) {
                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<LogMainEntity> logMainEntities, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        mSwipeRefresh.setRefreshing(false);
                        // If the first page has 20 items and the second returns 0, the empty
                        // second page tells the adapter there is nothing more to load.
                        if (pageindex == 1) {
                            mLogAdapter.setNewData(logMainEntities);
                        } else {
                            mLogAdapter.notifyDataChangedAfterLoadMore(logMainEntities, logMainEntities
                                    .size() <= 0 ? false : true);
                        }

                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        mSwipeRefresh.setRefreshing(false);
                        // Steps back the load-more increment so the next attempt asks for the same
                        // page again, and ends the adapter's load-more state; a failed page-1
                        // request changes nothing here.
                        if (pageindex > 1) {
                            pageindex = pageindex - 1;
                            mLogAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }

    /**
     * 搜索日志
     */
    public void search() {
        // The trimmed text stays the filter for this request and for every later page until search
        // or updateData changes it.
        searchStr = searchET.getText().toString().trim();
        logRV.smoothScrollToPosition(0);
        pageindex = 1;
        showLoadingDialog();
        getDefaultLogData();
    }

    /**
     * 更新数据
     */
    public void updateData() {
        // Clearing both the box and searchStr makes the reload unfiltered; unlike search, no
        // loading dialog opens.
        searchET.setText("");
        searchStr = "";
        logRV.smoothScrollToPosition(0);
        pageindex = 1;
        getDefaultLogData();
    }

    @Override
    public void onCancelProgress() {

    }
}
