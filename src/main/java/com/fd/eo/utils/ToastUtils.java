/*
 * Shows the given text as a short toast. The calling thread needs a Looper.
 */
package com.fd.eo.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * @param txt     内容
     */
    public static void showToast(Context context, String txt) {
        Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();

    }
}
