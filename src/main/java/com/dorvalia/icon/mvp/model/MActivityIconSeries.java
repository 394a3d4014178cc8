/*
 * Fetches one icon series by id with a GET to NetAddress.ICON_DETAIL and forwards the outcome to
 * the given view. Success passes the raw response string; failure passes the exception message. In
 * both cases the base callback's handler runs first, and a null view simply drops the result.
 */
package com.dorvalia.icon.mvp.model;

import com.dorvalia.icon.mvp.VActivityIconSeries;
import com.dorvalia.icon.net.BaseStringCallback;
import com.dorvalia.icon.net.NetAddress;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class MActivityIconSeries {

    public void getIconSeries(String seriesId, VActivityIconSeries view){

        OkHttpUtils.get()
                .url(NetAddress.ICON_DETAIL)
                .addParams("id", seriesId)  // 参数
                .build()
                .execute(new BaseStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if(view!=null){
                            view.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        if(view!=null){
                            view.onIndexSuccess(response);
                        }
                    }
                });

    }
}
