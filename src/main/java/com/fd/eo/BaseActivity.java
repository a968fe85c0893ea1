/*
 * Base activity that reads the saved token and user profile in onCreate, then hands off to the
 * subclass's initData. It gives subclasses shared helpers for navigation, loading dialogs,
 * snackbars, empty and "no more" list views, and hiding the keyboard. A receiver for the
 * new-message action is registered in onStart and removed in onStop, and it passes each message
 * type to onReceiveNewMsg. Attachments are fetched in two stages: a POST to the server's
 * DownloadFile endpoint returns a JSON list, and the NowName of the first entry is used either as
 * an image name or as a download URL. Documents are cached under Constants.DOCUMENT_PATH and
 * opened in an external viewer chosen by file extension.
 */
package com.fd.eo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fd.eo.entity.FileEntity;
import com.fd.eo.netfolder.utils.MimeType;
import com.fd.eo.progress.ProgressCancelListener;
import com.fd.eo.progress.ProgressDialogHandler;
import com.fd.eo.statusbar.StatusBarHelper;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.PreferencesUtils;
import com.fd.eo.utils.ToastUtils;
import com.golovin.fluentstackbar.FluentSnackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.PostRequest;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 项目中用到的Activity集成此类
 *
 */

public abstract class BaseActivity extends AppCompatActivity implements
        ProgressCancelListener {
    private final String TAG = BaseActivity.class.getSimpleName();
    protected StatusBarHelper statusBarHelper;
    /**
     * Created in onCreate, so showLoadingDialog or dismissLoadingDialog called before that point
     * would hit a null handler.
     */
    private ProgressDialogHandler progressDialogHandler;
    private FluentSnackbar mFluentSnackbar;
    /**
     * These profile fields and the token are read from shared preferences once per onCreate and
     * are not refreshed later by this class.
     */
    protected String trueName;//真实姓名
    protected String token;
    protected int roles;//角色
    protected String danwei;//单位
    protected String bumen;//部门
    protected String zhiwei;//职位
    protected String userName;//用户名

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        statusBarHelper = new StatusBarHelper(this, 1, 1);

        // Read before initData so subclasses can use them there; the token is sent as a parameter
        // with the DownloadFile requests below.
        roles = PreferencesUtils.getSharePreInt(this, "roles");
        token = PreferencesUtils.getSharePreStr(this, "token");
        trueName = PreferencesUtils.getSharePreStr(this, "true_name");
        danwei = PreferencesUtils.getSharePreStr(this, "danwei");
        bumen = PreferencesUtils.getSharePreStr(this, "bumen");
        zhiwei = PreferencesUtils.getSharePreStr(this, "zhiwei");
        userName = PreferencesUtils.getSharePreStr(this, "user_name");
        mFluentSnackbar = new FluentSnackbar(this);

        // The handler and the snackbar must exist before initData runs, because a subclass may
        // show a loading dialog or a snackbar from inside it.
        progressDialogHandler = new ProgressDialogHandler(this, false, this);

        initData(savedInstanceState);

        // The status bar colour is applied only after the subclass's initData has returned.
        statusBarHelper.setColor(getResources().getColor(R.color.colorBlue_004DA1));
    }

    /**
     * 跳转
     *
     * @param cls
     */
    public void toActivity(Class cls) {
        toActivity(null, cls);
    }

    /**
     * 跳转
     *
     * @param bundle
     * @param cls
     */
    public void toActivity(Bundle bundle, Class cls) {
        Intent intent = new Intent();
        // A null bundle starts the target activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(BaseActivity.this, cls);
        startActivity(intent);
    }

    /**
     * 跳转返回
     *
     * @param requestCode
     * @param cls
     */
    public void toActivityForResult(int requestCode, Class cls) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转返回
     *
     * @param requestCode
     * @param bundle
     * @param cls
     */
    public void toActivityForResult(int requestCode, Bundle bundle, Class cls) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(BaseActivity.this, cls);
        startActivityForResult(intent, requestCode);
    }


    @Override
    public void onCancelProgress() {
        //如果需要在请求服务器过程中cancel取消自己逻辑可以覆写此方法
    }

    /**
     * 结束加载
     */
    public void dismissLoadingDialog() {
        // Dismissing goes through ProgressDialogHandler as a message instead of touching the
        // dialog directly, so show and dismiss requests are handled in the order they were queued
        // on that handler.
        progressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
    }

    /**
     * 加载中
     */
    public void showLoadingDialog() {
        progressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
    }

    public abstract void initData(Bundle savedInstanceState);

    public void finishActivity() {
        finish();
    }

    public void showToast(String txt) {
        ToastUtils.showToast(this, txt);
    }

    /**
     * 获取窗口的高度
     *
     * @return
     */
    public int getWindowHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取窗口的宽度
     *
     * @return
     */
    public int getWindowWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /***
     * 注册广播
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The priority only affects ordering among receivers of an ordered broadcast; the filter
        // accepts just the single new-message action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.fd.eo.ACTION_NEW_MESSAGE");
        registerReceiver(mMessageReceiver, filter);
    }

    /***
     * 取消广播
     */
    public void unRegisterMessageReceiver() {
        // Must follow a registerMessageReceiver call, because Android throws when unregistering a
        // receiver that is not registered; onStart and onStop keep these two calls paired.
        unregisterReceiver(mMessageReceiver);
        mMessageReceiver = null;
    }

    /**
     * Non-null only between registerMessageReceiver and unRegisterMessageReceiver.
     */
    private MessageReceiver mMessageReceiver;

    //接收广播
    class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.fd.eo.ACTION_NEW_MESSAGE")) {
                // The value is null when the sender attached no "msgType" extra, and it is passed
                // to onReceiveNewMsg unchecked.
                String msgType = intent.getStringExtra("msgType");
                onReceiveNewMsg(msgType);
            }
        }
    }

    /**
     * 接收到广播的操作，在子类中实现
     *
     * @param msgType
     */
    public void onReceiveNewMsg(String msgType) {
    }


    /**
     * 检查权限是否获取
     *
     * @param permission
     */
    public boolean isGetPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void showErrorSnackbar(String text) {
        mFluentSnackbar.create(text).errorBackgroundColor().show();
    }

    public void showDefaultSnackbar(String text) {
        mFluentSnackbar.create(text).backgroundColorRes(R.color.cardview_dark_background).textColorRes(R.color.white).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is live only while the activity is started, so new-message broadcasts sent
        // while it is stopped do not reach onReceiveNewMsg.
        registerMessageReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unRegisterMessageReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void hideKeyBoard(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 没有数据显示
     *
     * @param rv
     * @param txt
     * @return
     */
    public View getEmptyView(RecyclerView rv, String txt) {
        // The view is inflated against the RecyclerView's parent only to get layout params;
        // attachToRoot is false, so the caller decides where the returned view goes.
        View v = getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) rv.getParent(), false);
        TextView empty_text = (TextView) v.findViewById(R.id.empty_text);
        empty_text.setText(txt);
        return v;
    }

    /**
     * 没有更多
     *
     * @param adapter
     * @param rv
     */
    public void setNoMoreView(BaseQuickAdapter adapter, RecyclerView rv) {
        // Footers are cleared first so that repeated calls leave exactly one "no more" footer
        // instead of stacking several.
        adapter.removeAllFooterView();
        View v = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) rv.getParent(), false);
        adapter.addFooterView(v);
    }

    /**
     * Asks the server for the stored file named nowName, then opens PhotoActivity with the NowName
     * of the first returned entry under the key "img".
     */
    public void downFile(String nowName) {
        String url = Constants.SERVER + "DownloadFile";
        PostRequest postRequest = OkHttpUtils.post(url)
                .params("token", token)
                .params("NowName", nowName);
        postRequest.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoadingDialog();
            }

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // The dialog is dismissed before parsing, so both the success branch and the error
                // branch below leave it closed.
                dismissLoadingDialog();
                Type type = new TypeToken<LinkedList<FileEntity>>() {
                }.getType();
                LinkedList<FileEntity> fileEntities = null;
                try {
                    // Gson returns null for empty input and throws on malformed JSON; both cases
                    // leave fileEntities null and fall into the error snackbar below.
                    fileEntities = new Gson().fromJson(s, type);
                } catch (JsonSyntaxException e) {
                }
                if (fileEntities == null || fileEntities.isEmpty()) {
                    showErrorSnackbar(getResources().getString(R.string.net_error));
                    return;
                }
                // Only the first entry is used; any further entries in the list are ignored.
                String fujianStr = fileEntities.get(0).getNowName();
                Bundle bundle = new Bundle();
                bundle.putString("img", fujianStr);
                toActivity(bundle, PhotoActivity.class);
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                dismissLoadingDialog();
                showErrorSnackbar(getResources().getString(R.string.net_error));
            }
        });

    }

    /**
     * 下载txt，doc，ppt，pdf，excel
     *
     * @param fujianStr
     */
    public void downloadAndReadDocument(final String fujianStr) {
        // Opens the document named fujianStr, downloading it first if it is not cached: the POST
        // resolves the name to a URL, and downLoadDocument saves and opens the file.
        File file = new File(Constants.DOCUMENT_PATH + File.separator + fujianStr);
        // A name whose canonical path leaves the document directory is refused with the same error
        // snackbar as a network failure; for example, "../x.pdf" resolves outside DOCUMENT_PATH
        // and is refused.
        if (!isInDocumentDir(file)) {
            showErrorSnackbar(getResources().getString(R.string.net_error));
            return;
        }
        // An existing local copy is opened without contacting the server, so a file changed on the
        // server under the same name is not fetched again.
        if (file.exists()) {
            openDocument(file);
        } else {
            File dir = new File(Constants.DOCUMENT_PATH);//create dir
            // The directory is created before the request because FileCallback writes the
            // downloaded file into it.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String url = Constants.SERVER + "DownloadFile";
            PostRequest postRequest = OkHttpUtils.post(url)
                    .params("token", token)
                    .params("NowName", fujianStr);
            postRequest.execute(new StringCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    // The dialog is shown here and stays open across both requests; it closes only
                    // on an error path here or in downLoadDocument's callbacks.
                    showLoadingDialog();
                }

                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    Type type = new TypeToken<LinkedList<FileEntity>>() {
                    }.getType();
                    LinkedList<FileEntity> fileEntities = null;
                    try {
                        fileEntities = new Gson().fromJson(s, type);
                    } catch (JsonSyntaxException e) {
                    }
                    if (fileEntities == null || fileEntities.isEmpty()) {
                        dismissLoadingDialog();
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                        return;
                    }
                    // The first entry's NowName is treated as the download URL, while the saved
                    // file keeps the caller's fujianStr name, which is the path that was checked
                    // above.
                    String url = fileEntities.get(0).getNowName();
                    downLoadDocument(url, fujianStr);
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

    /**
     * Second stage of downloadAndReadDocument: it GETs url, saves the body as DOCUMENT_PATH/name
     * and opens it. It shows no dialog of its own and only dismisses the one opened by the first
     * stage.
     */
    private void downLoadDocument(String url, String name) {
        OkHttpUtils.get(url)
                .execute(new FileCallback(Constants.DOCUMENT_PATH, name) {

                    @Override
                    public void onResponse(boolean isFromCache, File file, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        openDocument(file);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }

    /**
     * 下载txt，doc，ppt，pdf，excel
     *
     * @param fujianUrl
     */
    public void downloadAndReadDocumentFromUrl(final String fujianUrl, final String fujianName) {
        // Works like downloadAndReadDocument but with a direct URL, so there is no DownloadFile
        // lookup and no token parameter; fujianName alone decides the cache path and the name
        // checked here.
        File file = new File(Constants.DOCUMENT_PATH + File.separator + fujianName);
        if (!isInDocumentDir(file)) {
            showErrorSnackbar(getResources().getString(R.string.net_error));
            return;
        }
        if (file.exists()) {
            openDocument(file);
        } else {
            File dir = new File(Constants.DOCUMENT_PATH);//create dir
            if (!dir.exists()) {
                dir.mkdirs();
            }
            OkHttpUtils.get(fujianUrl)
                    .execute(new FileCallback(Constants.DOCUMENT_PATH, fujianName) {
                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            showLoadingDialog();
                        }

                        @Override
                        public void onResponse(boolean isFromCache, File file, Request request, @Nullable Response response) {
                            dismissLoadingDialog();
                            openDocument(file);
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

    /**
     * Resolves both paths canonically, which removes ".." and symlinks, then tests the file path
     * against the directory path as a prefix. For example, with base "/s/docs/", "/s/docs/a.pdf"
     * passes and "/s/docs/../a.pdf" (canonical "/s/a.pdf") fails.
     */
    private boolean isInDocumentDir(File file) {
        try {
            String base = new File(Constants.DOCUMENT_PATH + File.separator).getCanonicalPath();
            // The trailing separator stops a sibling such as "/s/docsX/a.pdf" from matching the
            // prefix "/s/docs".
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // If either path cannot be resolved, the file counts as outside the directory.
            return false;
        }
    }

    private void openDocument(File file) {
        String fujianName = file.getName();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (fujianName.endsWith(".txt")) {
            intent.setDataAndType(Uri.fromFile(file), MimeType.TXT);
        } else if (fujianName.endsWith(".ppt")) {
            intent.setDataAndType(Uri.fromFile(file), MimeType.PPT);
        } else if (fujianName.endsWith(".xls")) {
            intent.setDataAndType(Uri.fromFile(file), MimeType.XLS);
        } else if (fujianName.endsWith(".xlsx")) {
            intent.setDataAndType(Uri.fromFile(file), MimeType.XLSX);
        } else if (fujianName.endsWith(".doc")) {
            intent.setDataAndType(Uri.fromFile(file), MimeType.DOC);
        } else if (fujianName.endsWith(".docx")) {
            intent.setDataAndType(Uri.fromFile(file), MimeType.DOCX);
        } else if (fujianName.endsWith(".pdf")) {
            intent.setDataAndType(Uri.fromFile(file), MimeType.PDF);
        } else {
            intent.setDataAndType(Uri.fromFile(file), "*/*");
        }
        startActivity(intent);
    }

    public boolean isCanUpload(String fileStr) {
        // Case-sensitive suffix test that accepts only .txt, .doc and .pdf; for example, "a.docx"
        // and "a.PDF" both return false.
        if (fileStr.endsWith(".txt") || fileStr.endsWith(".doc") || fileStr.endsWith(".pdf")) {
            return true;
        } else {
            return false;
        }
    }

}
