package com.fd.eo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fd.eo.R;

/**
 * 选择框（图片/文档）
 */
public class ChooseDialog {

    private Dialog chooseDialog;
    private TextView titleTV;
    private ChooseListener chooseListener;

    public ChooseDialog(Context context) {
        chooseDialog = new Dialog(context, R.style.simpleDialog);
        chooseDialog.setContentView(R.layout.dialog_choose);
        titleTV = (TextView) chooseDialog.findViewById(R.id.choose_title_tv);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDialog.dismiss();
                if (chooseListener != null) {
                    chooseListener.onChoose(view.getId() == R.id.choose_image_btn ? "image" : "doc");
                }
            }
        };
        chooseDialog.findViewById(R.id.choose_image_btn).setOnClickListener(onClickListener);
        chooseDialog.findViewById(R.id.choose_doc_btn).setOnClickListener(onClickListener);
    }

    public void showTipsDialog(String title, ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
        titleTV.setText(title);
        if (!chooseDialog.isShowing()) {
            chooseDialog.show();
        }
    }

    public interface ChooseListener {
        void onChoose(String selectWhat);
    }
}
