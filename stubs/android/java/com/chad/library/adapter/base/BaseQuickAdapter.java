// Stand-in for BaseRecyclerViewAdapterHelper 1.x BaseQuickAdapter: one item layout, header/footer/empty views,
// item (long/child) click listeners reporting data positions, and a simple load-more trigger.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_DATA = 0, TYPE_HEADER = 1, TYPE_EMPTY = 2, TYPE_FOOTER = 3;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private View emptyView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private int pageSize;
    private boolean loadMoreOpen, nextLoadEnable, loadingMore;
    private RequestLoadMoreListener loadMoreListener;
    private OnRecyclerViewItemClickListener itemClickListener;
    private OnRecyclerViewItemLongClickListener itemLongClickListener;
    private OnRecyclerViewItemChildClickListener itemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public T getItem(int position) {
        return data.get(position);
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadingMore = false;
        nextLoadEnable = loadMoreOpen;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        footers.clear();
        notifyDataSetChanged();
    }

    /** Shown in place of the items while the data list is empty. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    /** No item animation in this stand-in. */
    public void openLoadAnimation() {
    }

    public void openLoadMore(int pageSize, boolean enable) {
        this.pageSize = pageSize;
        this.loadMoreOpen = enable;
        this.nextLoadEnable = enable;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** Appends a loaded page; further pages are requested only when isNextLoad. */
    public void notifyDataChangedAfterLoadMore(List<T> more, boolean isNextLoad) {
        if (more != null) data.addAll(more);
        notifyDataChangedAfterLoadMore(isNextLoad);
    }

    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        loadingMore = false;
        nextLoadEnable = loadMoreOpen && isNextLoad;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnRecyclerViewItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setOnRecyclerViewItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        this.itemChildClickListener = listener;
    }

    private int headerCount() {
        return headers.isEmpty() ? 0 : 1;
    }

    private boolean showEmpty() {
        return data.isEmpty() && headers.isEmpty() && emptyView != null;
    }

    @Override
    public int getItemCount() {
        return headerCount() + (showEmpty() ? 1 : data.size()) + (footers.isEmpty() ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) return TYPE_HEADER;
        int p = position - headerCount();
        if (showEmpty()) return p == 0 ? TYPE_EMPTY : TYPE_FOOTER;
        return p < data.size() ? TYPE_DATA : TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType != TYPE_DATA) {
            LinearLayout box = new LinearLayout(mContext); // filled with the header/footer/empty views on bind
            box.setOrientation(LinearLayout.VERTICAL);
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(box);
        }
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition() - headerCount();
            if (itemClickListener != null && pos >= 0) itemClickListener.onItemClick(v, pos);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition() - headerCount();
            return itemLongClickListener != null && pos >= 0 && itemLongClickListener.onItemLongClick(v, pos);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType != TYPE_DATA) {
            List<View> views = viewType == TYPE_HEADER ? headers : viewType == TYPE_FOOTER ? footers
                    : Collections.singletonList(emptyView);
            ViewGroup box = (ViewGroup) holder.itemView;
            box.removeAllViews();
            for (View v : views) {
                if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
                box.addView(v);
            }
            return;
        }
        int p = position - headerCount();
        convert(holder, data.get(p));
        // Unlike BaseRecyclerViewAdapterHelper 1.x, which adds a loading-view row while load more
        // is on and requests the next page when that row is bound, this stub adds no such row. It
        // requests the page when the last data row is bound and the list holds at least pageSize
        // items.
        if (loadMoreOpen && nextLoadEnable && !loadingMore && loadMoreListener != null
                && p == data.size() - 1 && data.size() >= pageSize) {
            loadingMore = true;
            // Posted, so the listener may change the adapter without doing so in the middle of a layout pass.
            mainHandler.post(() -> {
                if (loadMoreListener != null) loadMoreListener.onLoadMoreRequested();
            });
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** Routes a child view's click to the OnRecyclerViewItemChildClickListener with the row's data position. */
    public class OnItemChildClickListener implements View.OnClickListener {
        BaseViewHolder holder;

        @Override
        public void onClick(View v) {
            if (itemChildClickListener == null || holder == null) return;
            int pos = holder.getAdapterPosition() - headerCount();
            if (pos >= 0) itemChildClickListener.onItemChildClick(BaseQuickAdapter.this, v, pos);
        }
    }
}
