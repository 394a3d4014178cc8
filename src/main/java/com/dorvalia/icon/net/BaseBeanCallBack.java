/*
 * Base OkHttp string callback that turns a JSON reply into a typed bean for subclasses. Each reply
 * is first parsed as EmptyBean to read its status. Statuses 101 and 102 post a login-timeout event
 * on EventBus, and 404 stops early. Any other status is parsed again into the class given at
 * construction and handed to onBeanResponse. The small loading dialog is dismissed on errors and,
 * unless ifDismissDialog returns false, after a bean is delivered.
 */
package com.dorvalia.icon.net;

import com.google.gson.Gson;
import com.dorvalia.common.util.LogUtil;
import com.dorvalia.icon.AppConfig;
import com.dorvalia.icon.bean.EmptyBean;
import com.dorvalia.icon.event.EventLoginOutTime;
import com.dorvalia.icon.util.DialogUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseBeanCallBack<T> extends StringCallback {

    private Class<T> responseClass;

    /**
     * Must be the class of T, because the raw Class is stored unchecked and Gson decodes the reply
     * into it.
     */
    public BaseBeanCallBack(Class responseClass){
        this.responseClass = responseClass;
    }

    //请求失败时的回调,可能是(网络故障/接口地址错误/参数加密错误/向接口传入错误的数据类型/……) 提供错误信息
    @Override
    public void onError(Call call, Exception e, int id) {
        DialogUtil.dismissLoadingSmall();
        LogUtil.e(AppConfig.APP_TAG,call.request().method()+"__"+e.getMessage());
    }

    //请求成功时的回调,内部进行数据解析
    @Override
    public void onResponse(final String response, int id) {
        LogUtil.i(AppConfig.APP_TAG+"HTTP_RESULT_", response);

        try{
            EmptyBean emptyBean = new Gson().fromJson(response, EmptyBean.class);
            // Neither session status dismisses the loading dialog or calls onBeanResponse; the
            // event carries the server message and the button label.
            if(emptyBean.getStatus()==101){
                EventBus.getDefault().post(new EventLoginOutTime(emptyBean.getMsg(),"重新登录"));

            }else if(emptyBean.getStatus()==102){
                EventBus.getDefault().post(new EventLoginOutTime(emptyBean.getMsg(),"退出登录"));

            }else{

                // Status 404 dismisses the loading dialog and returns without calling
                // onBeanResponse.
                if(emptyBean.getStatus()==404){
                    DialogUtil.dismissLoadingSmall();
                    return;
                }

                T t = new Gson().fromJson(response, responseClass);
                onBeanResponse(t,id);

                if(ifDismissDialog()){
                    DialogUtil.dismissLoadingSmall();
                }
            }


        }catch(Exception e){
            DialogUtil.dismissLoadingSmall();
            LogUtil.e(AppConfig.APP_TAG, "数据解析失败_" + e.getMessage());
        }
    }

    //对网络回调进行处理
    public void onBeanResponse(T t,int id){
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
    }

    protected boolean ifDismissDialog(){
        return true;
    }

}
