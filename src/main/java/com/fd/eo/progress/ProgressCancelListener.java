/*
 * Single-method callback that ProgressDialogHandler runs when its loading dialog is cancelled.
 */
package com.fd.eo.progress;

public interface ProgressCancelListener {

    void onCancelProgress();
}
