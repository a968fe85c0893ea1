package com.fd.eo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;

import com.fd.eo.R;
import com.fd.eo.utils.Constants;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载进度框（版本更新）
 */
public class DownloadDialog {

    private Dialog downloadDialog;

    public DownloadDialog(Context context) {
        downloadDialog = new Dialog(context, R.style.simpleDialog);
        downloadDialog.setContentView(R.layout.dialog_download);
        downloadDialog.setCancelable(false);
    }

    /**
     * 下载文件到Constants.DOWNLOAD_PATH
     */
    public void showDownloadDialog(String url, String fileName, final OnDownLoadListener onDownLoadListener) {
        downloadDialog.show();
        OkHttpUtils.get(url)
                .execute(new FileCallback(Constants.DOWNLOAD_PATH, fileName) {
                    @Override
                    public void onResponse(boolean isFromCache, File file, Request request, @Nullable Response response) {
                        downloadDialog.dismiss();
                        onDownLoadListener.onFinish(file);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        downloadDialog.dismiss();
                        onDownLoadListener.onError();
                    }
                });
    }

    public interface OnDownLoadListener {
        void onFinish(File file);

        void onError();
    }
}
