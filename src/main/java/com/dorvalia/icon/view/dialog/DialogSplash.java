/*
 * Shows a full-screen dialog whose whole content is a ViewSplash. The splash callback and the
 * bottom-bar toggle pass straight through to that view.
 */
package com.dorvalia.icon.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.dorvalia.icon.R;
import com.dorvalia.icon.weight.ViewSplash;
import com.ido.news.splashlibrary.callback.SplashCallBack;

/**
 * 全屏开屏弹窗
 */
public class DialogSplash extends Dialog {

    private ViewSplash vSplash;

    public DialogSplash(Context context) {
        super(context, R.style.FullScreenDialog);
        vSplash = new ViewSplash(context);
        this.setContentView(vSplash);
        Window window = this.getWindow();
        // The window is stretched to the screen in both directions, and the fullscreen flag keeps
        // the status bar off.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去除状态栏
    }

    /**
     * 显示底部应用名
     */
    public void setBottomLayout() {
        vSplash.setBottomLayoutVisible();
    }

    public void showSplash(SplashCallBack callBack) {
        vSplash.showSplash(callBack);
    }
}
