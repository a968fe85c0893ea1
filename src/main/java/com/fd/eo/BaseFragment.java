/*
 * Base fragment that, in onCreate, reads the saved token and sets up a loading-dialog handler and
 * a snackbar on the host activity, then calls initData. After that it builds its view through the
 * subclass's initLayout and calls loadData once the activity is created. It repeats the activity's
 * helpers for snackbars, list footers and empty views, navigation, and the two-step DownloadFile
 * lookup that opens the returned image in PhotoActivity.
 */
package com.fd.eo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fd.eo.entity.FileEntity;
import com.fd.eo.progress.ProgressCancelListener;
import com.fd.eo.progress.ProgressDialogHandler;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.PreferencesUtils;
import com.fd.eo.utils.ToastUtils;
import com.golovin.fluentstackbar.FluentSnackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.PostRequest;

import java.lang.reflect.Type;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment implements
        ProgressCancelListener {

    /**
     * Captured in onCreate; every helper below uses it, so they require the fragment to have been
     * created while attached to an activity.
     */
    protected Activity mActivity;
    protected String Token;
    private ProgressDialogHandler progressDialogHandler;
    private FluentSnackbar mFluentSnackbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        Token = PreferencesUtils.getSharePreStr(mActivity, "token");

        progressDialogHandler = new ProgressDialogHandler(mActivity, false, this);

        // The cast means the host activity must be an AppCompatActivity; any other host throws
        // ClassCastException here.
        mFluentSnackbar = new FluentSnackbar((AppCompatActivity) mActivity);

        // Runs before onCreateView, so initData cannot touch views; view-dependent work belongs in
        // loadData.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initLayout(inflater, container);
    }

    public abstract View initLayout(LayoutInflater inflater, ViewGroup container);

    public void initData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after onCreateView has returned the layout, so loadData can find views through
        // getView(int).
        loadData();
    }

    /**
     * 子类Fragment重写 加载数据
     */
    public void loadData() {
    }

    public void showToast(String text) {
        ToastUtils.showToast(getActivity(), text);
    }

    /**
     * 结束加载
     */
    public void dismissLoadingDialog() {
        // Show and dismiss requests are queued on ProgressDialogHandler as messages, not applied
        // to the dialog directly.
        progressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
    }


    /**
     * 加载中
     */
    public void showLoadingDialog() {
        progressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
    }

    public void showErrorSnackbar(String text) {
        mFluentSnackbar.create(text).errorBackgroundColor().show();
    }

    public void showDefaultSnackbar(String text) {
        mFluentSnackbar.create(text).backgroundColorRes(R.color.colorPrimary).textColorRes(R.color.white).show();
    }

    public void showOtherSnackbar(String text, int color) {
        // color is a colour resource id, passed to backgroundColorRes rather than used as an ARGB
        // value.
        mFluentSnackbar.create(text).backgroundColorRes(color).textColorRes(R.color.white).show();
    }

    public <T extends View> T getView(int viewId) {
        // The cast is unchecked, so a wrong T fails at the call site; getView() is null before
        // onCreateView, so this works only after the view exists.
        return (T) getView().findViewById(viewId);
    }

    public void setNoMoreView(BaseQuickAdapter adapter, RecyclerView rv) {
        // Existing footers are removed first so that repeated calls leave a single "no more"
        // footer.
        adapter.removeAllFooterView();
        View v = mActivity.getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) rv.getParent(), false);
        adapter.addFooterView(v);
    }

    public View getEmptyView(RecyclerView rv, String txt) {
        View v = mActivity.getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) rv.getParent(), false);
        TextView empty_text = (TextView) v.findViewById(R.id.empty_text);
        empty_text.setText(txt);
        return v;
    }

    /**
     * 跳转
     *
     * @param bundle
     * @param cls
     */
    public void toActivity(Bundle bundle, Class cls) {
        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        // The bundle is passed straight to putExtras; this method has no null-bundle branch.
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    public void toActivityForResult(int requestCode, Bundle bundle, Class cls) {
        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        intent.putExtras(bundle);
        // Started through the Fragment, so the result is delivered to this fragment's
        // onActivityResult with requestCode.
        startActivityForResult(intent, requestCode);
    }

    public void downFile(String nowName) {
        String url = Constants.SERVER + "DownloadFile";
        PostRequest postRequest = OkHttpUtils.post(url)
                .params("token", Token)
                .params("NowName", nowName);
        postRequest.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoadingDialog();
            }

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // Dismissed first so every branch below ends with the dialog closed.
                dismissLoadingDialog();
                Type type = new TypeToken<LinkedList<FileEntity>>() {
                }.getType();
                LinkedList<FileEntity> fileEntities = null;
                try {
                    // Empty or malformed JSON ends up as null, because Gson returns null or throws
                    // and the exception is swallowed; both lead to the error snackbar.
                    fileEntities = new Gson().fromJson(s, type);
                } catch (JsonSyntaxException e) {
                }
                if (fileEntities == null || fileEntities.isEmpty()) {
                    showErrorSnackbar(mActivity.getResources().getString(R.string.net_error));
                    return;
                }
                // Only the first entry's NowName is used, and it is handed to PhotoActivity under
                // the key "img".
                String fujianStr = fileEntities.get(0).getNowName();
                Bundle bundle = new Bundle();
                bundle.putString("img", fujianStr);
                toActivity(bundle, PhotoActivity.class);
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                dismissLoadingDialog();
                showErrorSnackbar(mActivity.getResources().getString(R.string.net_error));
            }
        });

    }
}
