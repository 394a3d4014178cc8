/*
 * Sends the user to an app store's page for a package so it can be rated, falling back to a toast
 * when nothing handles the market link.
 */
package com.dorvalia.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BasicWebUtil {

    // 应用市场评分（本应用）
    public static void jumpMarketRate(Context context) {
        jumpMarketRate(context, context.getPackageName());
    }

    /**
     * Opens market://details?id=packageName; a toast when no store can open it.
     */
    public static void jumpMarketRate(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets a non-activity context, such as the application, start the store.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtil.showToast(context, "未找到应用市场");
            return;
        }
        context.startActivity(intent);
    }
}
