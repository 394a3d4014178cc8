/*
 * Opens a web page in one of two in-app activities, ActivityWebView or the X5-based
 * ActivityWebViewX5. The caller's bundle is passed nested under Constant.IntentKeys.BUNDLE, and a
 * null bundle starts the activity with no extras.
 */
package com.dorvalia.icon.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvalia.common.util.BasicWebUtil;
import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.icon.Constant;
import com.dorvalia.icon.view.activity.ActivityWebView;
import com.dorvalia.icon.view.activity.ActivityWebViewX5;

public class WebUtil extends BasicWebUtil {

    public static void redirect2WebLocal(Context context, Bundle bundle){
        try {
            Intent intent = new Intent();
            intent.setClass(context, ActivityWebView.class);
            if (bundle != null){
                intent.putExtra(Constant.IntentKeys.BUNDLE, bundle);
            }
            context.startActivity(intent);
        }catch (Exception e){
            ToastUtil.showToast(context, "加载失败！");
        }
    }

    public static void redirect2WebX5(Context context, Bundle bundle){
        try {
            Intent intent = new Intent();
            intent.setClass(context, ActivityWebViewX5.class);
            if (bundle != null){
                intent.putExtra(Constant.IntentKeys.BUNDLE, bundle);
            }
            context.startActivity(intent);
        }catch (Exception e){
            ToastUtil.showToast(context, "加载失败！");
        }
    }

}
