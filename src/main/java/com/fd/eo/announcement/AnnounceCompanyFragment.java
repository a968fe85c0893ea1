/*
 * Shows a paged, pull-to-refresh list of company announcements fetched from the server's GongGaoD
 * endpoint. loadData wires the views, adapter and listeners, then requests page 1. Refresh and
 * updateData reset curPage to 1, while load-more increments it before fetching. Every request goes
 * through getDataFromServer, whose callback replaces the list on page 1, appends on later pages,
 * and rolls curPage back when a later page fails. An item click updates the read state in the
 * shared AnnouncementDao and opens AnnounceDetailsActivity with the item's id.
 */
package com.fd.eo.announcement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fd.eo.BaseFragment;
import com.fd.eo.R;
import com.fd.eo.adapter.AnnouncementAdapter;
import com.fd.eo.db.AnnouncementDao;
import com.fd.eo.entity.AnnouncmentEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.utils.Constants;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AnnounceCompanyFragment extends BaseFragment {
    public static final String TAG = AnnounceCompanyFragment.class.getSimpleName();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private AnnouncementAdapter mAdapter;
    /**
     * 1-based page index, sent as pageindex and read by the response callback to choose between
     * replacing and appending.
     */
    private int curPage;
    /**
     * Page size sent to the server, and given to the adapter's load-more as the expected page
     * length.
     */
    private final int SIZE = 20;
    /**
     * Given to the adapter so rows can show read state, and updated on item click.
     */
    private AnnouncementDao announcementDao;

    public static Fragment newInstance(){
        return new AnnounceCompanyFragment();
    }

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_announcement, container, false);
    }

    @Override
    public void loadData() {
        mSwipeRefreshLayout = getView(R.id.swipe_refresh);
        mRecyclerView = getView(R.id.announ_rv);
        mAdapter = new AnnouncementAdapter(R.layout.item_announ_main, new LinkedList<AnnouncmentEntity>());
        announcementDao = new AnnouncementDao(mActivity);
        mAdapter.setAnnouncementDao(announcementDao);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        setEmptyView();
        mAdapter.openLoadMore(SIZE, true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request so the callback sees the page being loaded;
                // onError undoes this if the request fails.
                curPage++;
                getDataFromServer();
            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                announcementDao.updateReadFromId(mAdapter.getItem(position).getID(), false);
                // Redraws the rows so the read state just changed in the DAO shows at once.
                mAdapter.notifyDataSetChanged();
                Bundle bundle = new Bundle();
                bundle.putInt("id", mAdapter.getItem(position).getID());
                toActivity(bundle, AnnounceDetailsActivity.class);
            }
        });

        //设置下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                getDataFromServer();
            }
        });

        curPage = 1;
        // Only the initial load shows the blocking dialog; refresh relies on the swipe indicator,
        // and updateData shows nothing.
        showLoadingDialog();
        getDataFromServer();
    }


    private void getDataFromServer(){
        Type type = new TypeToken<LinkedList<AnnouncmentEntity>>(){}.getType();

        String url = Constants.SERVER + "GongGaoD";
        OkHttpUtils.get(url).params("pageindex", ""+curPage)
                .params("size", SIZE + "")
                .params("Token", Token)
                .execute(new JsonCallback<LinkedList<AnnouncmentEntity>>(type) {
                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<AnnouncmentEntity> announcmentEntities, Request request, Response response) {
                        dismissLoadingDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Page 1 (first load, refresh or updateData) replaces the whole list, and
                        // later pages append. An empty later page passes false as the has-more
                        // flag, so page 3 returning 0 items ends load-more.
                        if(curPage == 1){
                            mAdapter.setNewData(announcmentEntities);
                        }else {
                            mAdapter.notifyDataChangedAfterLoadMore(announcmentEntities, announcmentEntities.size() > 0 ? true : false);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A failed later page steps curPage back, so after a failure on page 3 the
                        // next load-more asks for page 3 again rather than page 4.
                        if (curPage > 1) {
                            curPage--;
                            mAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }

    /**
     * Reloads page 1 without the loading dialog and can be called from outside to refresh the
     * list.
     */
    public void updateData(){
        curPage = 1;
        getDataFromServer();
    }

    private void setEmptyView() {
        View emptyView = mActivity.getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView)emptyView.findViewById(R.id.empty_text)).setText("暂无公司公告！");
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onCancelProgress() {

    }
}
