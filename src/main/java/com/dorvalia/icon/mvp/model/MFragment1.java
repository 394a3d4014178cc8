/*
 * Requests the home index with a GET to NetAddress.ICON_INDEX, sending SystemUtil's device brand
 * as the brand parameter. It passes the raw response to the view on success, or the exception
 * message on error. BaseStringCallback's own handling runs first, and results are discarded when
 * the view is null.
 */
package com.dorvalia.icon.mvp.model;

import com.dorvalia.icon.mvp.VFragment1;
import com.dorvalia.icon.net.BaseStringCallback;
import com.dorvalia.icon.net.NetAddress;
import com.dorvalia.icon.util.SystemUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class MFragment1 {

    public void getIndex(VFragment1 view){

        OkHttpUtils.get()
                .url(NetAddress.ICON_INDEX)
                .addParams("brand", SystemUtil.getDeviceBrand())  // 参数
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
