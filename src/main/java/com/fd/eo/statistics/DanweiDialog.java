/*
 * Wraps a list dialog that lets the user pick one MembersEntity, shown by its getDanWeiName text.
 * The constructor does all setup up front: it reads the stored token, builds the dialog and its
 * RecyclerView, and starts a GET to Constants.SERVER + "DepartmentPerson". As a result, the list
 * may fill before or after showDanweiDialog is called. A successful response replaces the
 * adapter's data, while a failure shows a toast and leaves the list unchanged. Tapping a row
 * closes the dialog and hands that row's entity to the registered OnDialogItemClickListener.
 */
package com.fd.eo.statistics;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fd.eo.R;
import com.fd.eo.entity.MembersEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.PreferencesUtils;
import com.fd.eo.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 选择单位
 */

public class DanweiDialog {

    private Context mContext;
    private Dialog danweiDialog;
    /**
     * Read once in the constructor and sent as the Token parameter, so a later change in
     * preferences does not reach this instance.
     */
    private String token;
    /**
     * Starts empty and is handed to the adapter, so the dialog can render before data arrives.
     */
    private LinkedList<MembersEntity> mMembersEntities;
    private MyAdapter myAdapter;
    private OnDialogItemClickListener onDialogItemClickListener;

    /**
     * Must be set before a row is tapped; until then taps are ignored and the dialog stays open.
     */
    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    public DanweiDialog(Context context) {
        this.mContext = context;
        token = PreferencesUtils.getSharePreStr(context, "token");
        mMembersEntities = new LinkedList<>();
        myAdapter = new MyAdapter(R.layout.item_danwei, mMembersEntities);

        danweiDialog = new Dialog(mContext, R.style.simpleDialog);
        danweiDialog.setContentView(R.layout.dialog_danwei);
        danweiDialog.setCanceledOnTouchOutside(true);

        // Clicks on the outside_ll view also close the dialog, alongside the
        // cancel-on-touch-outside setting above.
        danweiDialog.findViewById(R.id.outside_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDanweiDialog();
            }
        });

        RecyclerView recyclerView = (RecyclerView) danweiDialog.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(myAdapter);

        //列表项的点击事件
        myAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                if (onDialogItemClickListener != null) {
                    // Closing first means the listener runs with this dialog already dismissed.
                    dismissDanweiDialog();
                    // i is the adapter position, so position 2 yields the third entity in the
                    // adapter's current data.
                    onDialogItemClickListener.onItemClick(myAdapter.getItem(i));
                }
            }
        });

        // Loading begins as soon as the object exists, before any show call.
        getData();
    }

    public void showDanweiDialog() {
        // The guards make repeated show or dismiss calls no-ops.
        if (danweiDialog != null) {
            if (!danweiDialog.isShowing()) {
                danweiDialog.show();
            }
        }
    }

    public void dismissDanweiDialog() {
        if (danweiDialog != null && danweiDialog.isShowing()) {
            danweiDialog.dismiss();
        }
    }

    private void getData() {
        // The anonymous TypeToken subclass keeps the generic LinkedList<MembersEntity> type at
        // runtime, so the JSON callback can parse the array into it.
        Type type = new TypeToken<LinkedList<MembersEntity>>() {
        }.getType();
        String url = Constants.SERVER + "DepartmentPerson";
        OkHttpUtils.get(url)
                .params("Token", token)
                .execute(new JsonCallback<LinkedList<MembersEntity>>(type) {
                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<MembersEntity> membersEntities, Request request, @Nullable Response response) {
                        // Swaps in the server's list, so an empty response leaves the dialog with
                        // no rows.
                        myAdapter.setNewData(membersEntities);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Base error handling runs first, then a toast reports the failure; rows
                        // loaded earlier stay in place.
                        super.onError(isFromCache, call, response, e);
                        ToastUtils.showToast(mContext, "获取单位列表失败!");
                    }
                });
    }

    class MyAdapter extends BaseQuickAdapter<MembersEntity> {

        public MyAdapter(int layoutResId, List<MembersEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MembersEntity membersEntity) {
            // Each row shows only the entity's getDanWeiName value.
            baseViewHolder.setText(R.id.text, membersEntity.getDanWeiName());
        }
    }

    /**
     * Receives the tapped entity after the dialog has been dismissed.
     */
    public interface OnDialogItemClickListener {
        void onItemClick(MembersEntity membersEntity);
    }
}
