/*
 * Base OkHttp string callback that only logs. It dismisses the small loading dialog on every path,
 * and on success it logs the raw reply unless the EmptyBean status is 101.
 */
package com.dorvalia.icon.net;

import com.google.gson.Gson;
import com.dorvalia.common.util.LogUtil;
import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.icon.AppConfig;
import com.dorvalia.icon.bean.EmptyBean;
import com.dorvalia.icon.util.DialogUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public abstract class BaseStringCallback extends StringCallback {

    //请求失败时的回调,可能是(网络故障/接口地址错误/参数加密错误/向接口传入错误的数据类型/……) 提供错误信息
    @Override
    public void onError(Call call, Exception e, int id) {
        DialogUtil.dismissLoadingSmall();
        LogUtil.e(AppConfig.APP_TAG,e.getMessage());
    }

    //请求成功时的回调,内部进行数据解析
    @Override
    public void onResponse(final String response, int id) {
        try{
        // Dismissed before parsing, so the dialog closes even when the status is 101 or parsing
        // fails.
        DialogUtil.dismissLoadingSmall();
        EmptyBean emptyBean = new Gson().fromJson(response, EmptyBean.class);

        if(emptyBean.getStatus()==101){
            return;
        }
        LogUtil.i(AppConfig.APP_TAG, response);

        }catch(Exception e){
            // A malformed reply ends here with a toast instead of a log line.
            DialogUtil.dismissLoadingSmall();
            ToastUtil.showToast("获取信息失败！请稍后再试");
        }
    }

}
