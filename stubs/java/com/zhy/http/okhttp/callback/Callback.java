// Stand-in for the okhttputils HTTP helper (not served): the answer callback of a request.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    // 发请求前, 调用方线程
    public void onBefore(Request request, int id) {
    }

    // 在后台线程解析响应体
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
