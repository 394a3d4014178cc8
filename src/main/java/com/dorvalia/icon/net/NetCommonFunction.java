/*
 * Sends both config requests through one private GET on OkHttpUtils and hands the outcome to an
 * OnResult callback. The two public methods do the same thing, so any query parameters must
 * already be in the url.
 */
package com.dorvalia.icon.net;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The config requests. The answer comes back on the main thread.
 */
public class NetCommonFunction {

    public interface OnResult {
        void onSuccess(int requestCode, String result);

        void onFail(String error);
    }

    /**
     * 获取广告配置
     */
    public static void getConfig(String url, OnResult result) {
        get(url, result);
    }

    /**
     * 获取推送配置，url 已带参数
     */
    public static void getPushConfig(String url, OnResult result) {
        get(url, result);
    }

    private static void get(String url, final OnResult result) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the exception message reaches the caller, and Throwable.getMessage
                        // can be null.
                        result.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // requestCode is the library's request id, not an HTTP status code.
                        result.onSuccess(id, response);
                    }
                });
    }
}
