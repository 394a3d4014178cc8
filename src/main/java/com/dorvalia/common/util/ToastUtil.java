/*
 * Shows short toasts; the one-argument showToast uses the context saved by init, so init must be
 * called first.
 */
package com.dorvalia.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Context context;

    public static void init(Context ctx) {
        // Keeping the application context holds no activity alive.
        context = ctx.getApplicationContext();
    }

    public static void showToast(String msg) {
        showToast(context, msg);
    }

    public static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }
}
