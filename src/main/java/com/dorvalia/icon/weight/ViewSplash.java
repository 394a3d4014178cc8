/*
 * Stacks two children in a FrameLayout: the splash SDK's view filling the frame, then a white
 * 100dp bar at the bottom showing the app name in black text. Because the bar is added second, it
 * is drawn over the lower part of the splash view. showSplash hands the callback to the SDK view,
 * and the other two methods only toggle the bar.
 */
package com.dorvalia.icon.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvalia.icon.R;
import com.ido.news.splashlibrary.callback.SplashCallBack;
import com.ido.news.splashlibrary.view.SplashView;

/**
 * Splash area: the splash SDK's view filling it, and a bottom bar with the app's name over it.
 */
public class ViewSplash extends FrameLayout {

    private SplashView splashView;

    private TextView tvBottom;

    public ViewSplash(Context context) {
        this(context, null);
    }

    public ViewSplash(Context context, AttributeSet attrs) {
        super(context, attrs);
        splashView = new SplashView(context);
        addView(splashView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 底部栏：应用名
        tvBottom = new TextView(context);
        tvBottom.setText(getContext().getString(R.string.app_name));
        // setTextSize without a unit is taken in sp.
        tvBottom.setTextSize(22);
        tvBottom.setTextColor(Color.BLACK);
        tvBottom.setBackgroundColor(Color.WHITE);
        tvBottom.setGravity(Gravity.CENTER);
        // 100dp converted to pixels: at xhdpi (density 2.0) this is 200px.
        int height = (int) (100 * getResources().getDisplayMetrics().density);
        addView(tvBottom, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }

    public void showSplash(SplashCallBack callBack) {
        splashView.show(callBack);
    }

    public void setBottomLayoutGone() {
        tvBottom.setVisibility(GONE);
    }

    public void setBottomLayoutVisible() {
        tvBottom.setVisibility(VISIBLE);
    }
}
