/*
 * Shows a paged list of approval entries of one type, fetched from the server's ShenPi endpoint,
 * and opens a detail screen for the tapped entry. The type comes from the arguments set in
 * newInstance and is sent as nowType with each request. The first page loads once the fragment is
 * both visible and has a view, triggered either from setUserVisibleHint or at the end of loadData.
 * Pull-to-refresh goes back to page 1, and scrolling to the end asks for the next page. Every
 * request goes through getDatas, whose callback reads the shared curpage to decide whether to
 * replace or append the list.
 */
package com.fd.eo.approval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fd.eo.BaseFragment;
import com.fd.eo.R;
import com.fd.eo.adapter.ApprovalAdapter;
import com.fd.eo.db.ApprovalDao;
import com.fd.eo.entity.ApprovalListEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.utils.Constants;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;

import java.lang.reflect.Type;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ApprovalFragment extends BaseFragment {
    private RecyclerView approvalRV;
    private ApprovalAdapter approvalAdapter;
    private ApprovalDao approvalDao;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    //内部请求参数
    private int index;//类型
    private final int SIZE = 20;//每页多少记录
    /**
     * This is the 1-based page sent as pageindex. It is set before getDatas runs, and the response
     * handler reads it again to choose between replacing and appending.
     */
    private int curpage;

    /**
     * The type is passed through the arguments bundle, so it is still there if the system
     * recreates the fragment; onCreate reads it back.
     */
    public static ApprovalFragment newInstance(int index) {
        ApprovalFragment approvalFragment = new ApprovalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        approvalFragment.setArguments(bundle);
        return approvalFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.index = getArguments().getInt("index");
    }

    /**
     * This is set once the layout is inflated, so setUserVisibleHint does not start a load before
     * the views exist.
     */
    private boolean isViewCreated;
    /**
     * This is set when the first load starts, so switching back to this page does not load it
     * again.
     */
    private boolean isLoadDataCompleted;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        isViewCreated = true;
        return inflater.inflate(R.layout.frg_approval, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated && !isLoadDataCompleted) {
            initDatas();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        approvalDao = new ApprovalDao(mActivity);
        mSwipeRefreshLayout = getView(R.id.swipe_refresh);
        approvalRV = getView(R.id.approval_rv);
        approvalAdapter = new ApprovalAdapter(R.layout.item_approval, new LinkedList<ApprovalListEntity>(),
                approvalDao);
        approvalAdapter.setEmptyView(getEmptyView(approvalRV, "暂无数据!"));
        // Load more is enabled with the page size, so the adapter calls the load-more listener
        // below when the list's end is reached.
        approvalAdapter.openLoadMore(SIZE, true);
        approvalRV.setLayoutManager(new LinearLayoutManager(mActivity));
        approvalRV.setAdapter(approvalAdapter);
        approvalAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Updates the stored read flag for this entry's id before the detail screen opens.
                approvalDao.updateReadFromId(approvalAdapter.getItem(pos).getID(), false);
                String approvalType = approvalAdapter.getItem(pos).getFormContent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isCanReset", index == 1);
                bundle.putBoolean("isCanOperate", index == 2);
                bundle.putString("id", approvalAdapter.getItem(pos).getID()+"");
                // The form content string picks the detail activity; a value matching none of
                // these opens nothing.
                if (approvalType.equals("QingJia")) {
                    toActivity(bundle, LeaveDetailsActivity.class);
                } else if (approvalType.equals("Meeting")) {
                    toActivity(bundle, MeetingDetailsActivity.class);
                } else if (approvalType.equals("Office")) {
                    toActivity(bundle, OfficeDetailsActivity.class);
                } else if (approvalType.equals("CaiGou")) {
                    toActivity(bundle, CaiGouDetailsActivity.class);
                } else if (approvalType.equals("FeiYong")) {
                    toActivity(bundle, BaoxiaoDetailsActivity.class);
                } else if (approvalType.equals("JieKuan")) {
                    toActivity(bundle, JieKuanDetailsActivity.class);
                } else if (approvalType.equals("CarShiYong")) {
                    toActivity(bundle, UserCarDetailsActivity.class);
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                curpage = 1;
                getDatas();
            }
        });
        approvalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                curpage++;
                getDatas();
            }
        });
        //判断当前是否对用户可见
        if (getUserVisibleHint()) {
            initDatas();
        }
    }

    @Override
    public void onCancelProgress() {

    }

    /**
     * Only this path shows the loading dialog and sets the completed flag; updateDatas reloads
     * page 1 without either.
     */
    public void initDatas() {
        isLoadDataCompleted = true;
        this.curpage = 1;
        showLoadingDialog();
        getDatas();
    }

    public void updateDatas() {
        this.curpage = 1;
        getDatas();
    }

    public void getDatas() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson can parse the
        // JSON array into a LinkedList of entries.
        Type type = new TypeToken<LinkedList<ApprovalListEntity>>() {
        }.getType();
        String url = Constants.SERVER + "ShenPi";
        OkHttpUtils.get(url)
                .params("Token", Token)
                .params("pageindex", "" + curpage)
                .params("size", String.valueOf(SIZE))
                .params("nowType", "" + index)
                .params("search", "")
                .execute(new JsonCallback<LinkedList<ApprovalListEntity>>(type) {
                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<ApprovalListEntity> approvalEntities,
                                           Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Page 1 (first load or refresh) replaces the list. Later pages are
                        // appended, and an empty page tells the adapter there is nothing more to
                        // load.
                        if (curpage == 1) {
                            approvalAdapter.setNewData(approvalEntities);
                        } else {
                            approvalAdapter.notifyDataChangedAfterLoadMore(approvalEntities,approvalEntities.size() > 0);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response,
                                        @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // When a later page fails, the counter steps back, so the next load-more
                        // asks for the same page again. For example, if page 3 fails, curpage
                        // returns to 2 and the next scroll requests 3. A failed page 1 leaves the
                        // shown list as it was.
                        if (curpage > 1) {
                            curpage--;
                            approvalAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                        showErrorSnackbar(mActivity.getResources().getString(R.string.net_error));
                    }
                });
    }
}
