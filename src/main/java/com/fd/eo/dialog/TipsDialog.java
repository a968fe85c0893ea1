package com.fd.eo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fd.eo.R;

/**
 * 提示框（取消/确定）
 */
public class TipsDialog {

    private Dialog tipsDialog;
    private TextView tipsTV;
    private OnDialogCallBack onDialogCallBack;

    public TipsDialog(Context context) {
        tipsDialog = new Dialog(context, R.style.simpleDialog);
        tipsDialog.setContentView(R.layout.dialog_tips);
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsTV = (TextView) tipsDialog.findViewById(R.id.tips_tv);

        tipsDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();
                if (onDialogCallBack != null) {
                    onDialogCallBack.cancel();
                }
            }
        });

        tipsDialog.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();
                if (onDialogCallBack != null) {
                    onDialogCallBack.sure();
                }
            }
        });
    }

    public void showTipsDialog(String message, OnDialogCallBack onDialogCallBack) {
        this.onDialogCallBack = onDialogCallBack;
        tipsTV.setText(message);
        if (!tipsDialog.isShowing()) {
            tipsDialog.show();
        }
    }
}
