/*
 * Shows a paged, pull-to-refresh list of group announcements from the GongGaoGroup endpoint, with
 * the first entry of page 1 moved into a header view above the list. The request flow matches the
 * company list: loadData fetches page 1, refresh and updateData reset curPage to 1, load-more
 * increments it, and a failed later page rolls it back. Page 1 results go through loadFinish,
 * which fills the header from item 0 and puts the rest into the adapter's list. The header is
 * inflated once and afterwards refilled by updateHeader.
 */
package com.fd.eo.announcement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fd.eo.BaseFragment;
import com.fd.eo.R;
import com.fd.eo.adapter.AnnouncementAdapter;
import com.fd.eo.db.AnnouncementDao;
import com.fd.eo.entity.AnnouncmentEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.DESUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AnnounceGroupFragment extends BaseFragment {
    public static final String TAG = AnnounceGroupFragment.class.getSimpleName();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private AnnouncementAdapter mAdapter;
    private int curPage;
    private final int SIZE = 20;
    /**
     * The adapter's backing list; loadFinish clears and refills this same instance for every page
     * 1 response.
     */
    private LinkedList<AnnouncmentEntity> mAnnouncmentEntities;
    /**
     * Null until a non-empty page 1 arrives; after that the same header and its child views are
     * reused on each refresh.
     */
    private View headerView;
    private TextView titleTV, contentTV, nameTV, dateTV;
    private ImageView newIV;
    private AnnouncementDao announcementDao;
    /**
     * True until the first successful response. Together with the headerView null check, it
     * decides whether loadFinish adds a new header or refills the existing one.
     */
    private boolean isFirst = true;

    public static Fragment newInstance() {
        return new AnnounceGroupFragment();
    }

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_announcement, container, false);
    }

    @Override
    public void loadData() {
        mSwipeRefreshLayout = getView(R.id.swipe_refresh);
        mRecyclerView = getView(R.id.announ_rv);
        mAnnouncmentEntities = new LinkedList<>();
        mAdapter = new AnnouncementAdapter(R.layout.item_announ_main, mAnnouncmentEntities);
        announcementDao = new AnnouncementDao(mActivity);
        mAdapter.setAnnouncementDao(announcementDao);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        setEmptyView();
        // One less than SIZE because page 1 moves its first entry into the header, so a full first
        // page of 20 leaves 19 rows in the list.
        mAdapter.openLoadMore(SIZE - 1, true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                curPage++;
                getDataFromServer();
            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Updates this entry's read state in the DAO and redraws the rows so the adapter
                // shows the change; the header has its own click handler.
                announcementDao.updateReadFromId(mAdapter.getItem(position).getID(), false);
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
        showLoadingDialog();
        getDataFromServer();
    }


    private void getDataFromServer() {
        Type type = new TypeToken<LinkedList<AnnouncmentEntity>>() {
        }.getType();

        String url = Constants.SERVER + "GongGaoGroup";
        OkHttpUtils.get(url).params("pageindex", "" + curPage)
                .params("size", SIZE + "")
                .params("Token", Token)
                .execute(new JsonCallback<LinkedList<AnnouncmentEntity>>(type) {
                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<AnnouncmentEntity> announcmentEntities, Request request, Response response) {
                        dismissLoadingDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (curPage == 1) {
                            loadFinish(announcmentEntities);
                        } else {
                            // Later pages bypass loadFinish and append straight to the list; an
                            // empty page passes false as the has-more flag.
                            mAdapter.notifyDataChangedAfterLoadMore(announcmentEntities, announcmentEntities.size() > 0 ? true : false);
                        }
                        // Set only after a success, so a failed first request leaves it true and
                        // the next page 1 still builds the header.
                        isFirst = false;
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (curPage > 1) {
                            // A failed later page steps curPage back so the next load-more retries
                            // the same page; a failure on page 2 leaves curPage at 1.
                            curPage--;
                            mAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }

    public void updateData() {
        curPage = 1;
        getDataFromServer();
    }

    /**
     * Fills the header views from one entry and rebinds the click handler to that entry, so after
     * a refresh the header opens the new first announcement.
     */
    private void updateHeader(final AnnouncmentEntity announcmentEntity) {
        String content = "";
        titleTV.setText(announcmentEntity.getTitleStr());
        try {
            // If decrypt throws, the header content is left without text; if only Html.fromHtml
            // throws, the decrypted text is shown without formatting.
            content = DESUtils.decrypt(announcmentEntity.getContentStr());
            contentTV.setText(Html.fromHtml(content));
        } catch (Exception e) {
            e.printStackTrace();
            contentTV.setText(content);
        }
        nameTV.setText(announcmentEntity.getDanWeiName());
        dateTV.setText(announcmentEntity.getTimeStr().split("T")[0]);
        // The badge shows only while the DAO reports the id as not read.
        newIV.setVisibility(announcementDao.isNotRead(announcmentEntity.getID()) ? View.VISIBLE : View.GONE);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                announcementDao.updateReadFromId(announcmentEntity.getID(), false);
                // Hides the badge directly, since updateHeader is what otherwise sets it and runs
                // only on page 1 responses.
                newIV.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putInt("id", announcmentEntity.getID());
                // Besides the id, the bundle carries the entry's raw fields, including the
                // undecrypted content string, plus fixed "type" and "next_name" values.
                bundle.putString("type", "d");
                bundle.putString("title", announcmentEntity.getTitleStr());
                bundle.putString("content", announcmentEntity.getContentStr());
                bundle.putString("name", announcmentEntity.getDanWeiName());
                bundle.putString("date", announcmentEntity.getTimeStr());
                bundle.putString("fujian", announcmentEntity.getFuJian());
                bundle.putString("next_name", "GongGaoGroupSwitch");
                toActivity(bundle, AnnounceDetailsActivity.class);
            }
        });
    }

    private void setEmptyView() {
        View emptyView = mActivity.getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.empty_text)).setText("暂无集团公告！");
        mAdapter.setEmptyView(emptyView);
    }

    private void setHeaderView(AnnouncmentEntity announcmentEntity) {
        // Inflated against the RecyclerView's parent for layout params but not attached to it;
        // addHeaderView puts it into the adapter.
        headerView = mActivity.getLayoutInflater().inflate(R.layout.header_announce_group, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(headerView);
        titleTV = (TextView) headerView.findViewById(R.id.title_tv);
        contentTV = (TextView) headerView.findViewById(R.id.content_tv);
        nameTV = (TextView) headerView.findViewById(R.id.name_tv);
        dateTV = (TextView) headerView.findViewById(R.id.date_tv);
        newIV = (ImageView) headerView.findViewById(R.id.new_iv);
        updateHeader(announcmentEntity);
    }

    private void loadFinish(LinkedList<AnnouncmentEntity> announcmentEntities) {
        mAnnouncmentEntities.clear();
        if (announcmentEntities.size() > 0) {
            // headerView is also checked because a first response with no entries sets isFirst to
            // false without building a header, and the next non-empty page 1 must still create it.
            if (isFirst || headerView == null) {
                setHeaderView(announcmentEntities.get(0));
            } else {
                updateHeader(announcmentEntities.get(0));
            }

            // Index 0 is skipped because it is already in the header, so a page of 20 entries puts
            // entries 1 to 19 in the list.
            for (int i = 0; i < announcmentEntities.size(); i++) {
                if (i > 0) {
                    mAnnouncmentEntities.add(announcmentEntities.get(i));
                }
            }
        }
        // Called even for an empty page 1, which clears the list while the header keeps its
        // previous entry.
        mAdapter.setNewData(mAnnouncmentEntities);
    }

    @Override
    public void onCancelProgress() {

    }
}
