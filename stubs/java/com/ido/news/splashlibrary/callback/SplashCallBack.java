// Stand-in for the splash ad SDK's callback (not to be had).
package com.ido.news.splashlibrary.callback;

public interface SplashCallBack {
    void onLoad();

    void onSuccess();

    void onFailed();

    void onSkip();

    void onClick();
}
