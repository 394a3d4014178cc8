package com.dorvalia.common.util;

import android.view.View;

/**
 * Drops taps that come within MIN_CLICK_DELAY_TIME of the last accepted one on this listener.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    // 两次点击间隔不能少于1000ms
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }
}
