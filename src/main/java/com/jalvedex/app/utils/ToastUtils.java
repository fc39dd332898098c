/*
 * Shows a short or long toast with the given text in the given Activity, one call per message.
 */
package com.jalvedex.app.utils;

import android.app.Activity;
import android.widget.Toast;

public final class ToastUtils {

    public static void showShortToast(Activity mActivity, String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Activity mActivity, String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
    }
}
