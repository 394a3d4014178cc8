// Stand-in for the splash ad SDK's view (not to be had): no ad service, show() reports onFailed on the main thread.
package com.ido.news.splashlibrary.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ido.news.splashlibrary.callback.SplashCallBack;

public class SplashView extends FrameLayout {

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(final SplashCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(callBack::onFailed);
    }
}
