// Stand-in for the okhttputils HTTP helper (not served): runs the request on okhttp3 and answers on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Enqueues the request on the shared OkHttp client and posts the parsed body or the error to the
 * main thread; unlike okhttputils, the id is fixed at 0.
 */
public class RequestCall {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Request request;
    private final int id = 0;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        callback.onBefore(request, id);
        OkHttpUtils.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final T t = callback.parseNetworkResponse(response, id);
                    MAIN.post(() -> callback.onResponse(t, id));
                } catch (final Exception e) {
                    MAIN.post(() -> callback.onError(call, e, id));
                } finally {
                    response.close();
                }
            }
        });
    }
}
