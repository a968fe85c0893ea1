/*
 * Android Handler that shows and hides one loading dialog in response to messages, so callers post
 * SHOW_PROGRESS_DIALOG or DISMISS_PROGRESS_DIALOG rather than touching the dialog directly. The
 * dialog field is the shared state: null means no dialog exists, and a show request builds and
 * shows one lazily. Cancelling the dialog notifies the listener and clears the field, so the next
 * show request builds a fresh dialog.
 */
package com.fd.eo.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import com.fd.eo.R;
import com.pririvia.spinnerloading.SpinnerLoading;

/**
 * 进度条
 *
 */
public class ProgressDialogHandler extends Handler {

    /**
     * Message.what codes handled in handleMessage; any other value is ignored.
     */
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private Dialog dialog;
    private Context context;
    /**
     * Applied as cancel-on-touch-outside when the dialog is built.
     */
    private boolean cancelable;

    private ProgressCancelListener mProgressCancelListener;

    public ProgressDialogHandler(Context context, boolean cancelable, ProgressCancelListener mProgressCancelListener) {
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }

    private void initProgressDialog() {
        // Building and showing happen only when no dialog exists, so repeated show messages while
        // one is up do nothing.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.loading_dialog);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setContentView(R.layout.dialog_loading);
            SpinnerLoading view = (SpinnerLoading) dialog.findViewById(R.id.spinner_loading);
            FrameLayout fl = (FrameLayout) dialog.findViewById(R.id.bg_fl);
            view.setCircleRadius(16);
            // Alpha 150 on the 0-255 scale leaves the frame background partly see-through.
            fl.getBackground().setAlpha(150);

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    mProgressCancelListener.onCancelProgress();
                    // Clearing the field lets a later show message build a new dialog instead of
                    // reusing the cancelled one.
                    dialog = null;
                }
            });

            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private void dismissProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Dropping the reference matches the cancel path, so the next show rebuilds the
            // dialog.
            dialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }

}
