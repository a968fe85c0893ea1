package com.fd.eo.dialog;

/**
 * 提示框按钮回调
 */
public interface OnDialogCallBack {
    void sure();

    void cancel();
}
