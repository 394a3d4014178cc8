/*
 * Sets up every activity that extends it. In onCreate it wires the back arrow to back(), pushes
 * the title bar below the status bar and registers the activity with the default EventBus, which
 * onDestroy undoes. It also sets the slide animations used when screens open and close. Two
 * helpers fetch remote settings through NetCommonFunction, parse the JSON reply with Gson and
 * store the result in AppConfig's static settings. The ad helper stores an icon hide duration, and
 * the push helper stores the whole push config bean.
 */
package com.dorvalia.icon.view.activity.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dorvalia.common.util.sys.StatusBarUtil;
import com.dorvalia.common.view.base.BasicActivity;
import com.dorvalia.icon.AppConfig;
import com.dorvalia.icon.R;
import com.dorvalia.icon.bean.ConfigBean;
import com.dorvalia.icon.event.EventEmpty;
import com.dorvalia.icon.net.NetAddress;
import com.dorvalia.icon.net.NetCommonFunction;
import com.dorvalia.icon.util.SystemUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both views are looked up right after the superclass onCreate, so they are found only if
        // the layout is already in place by then. An activity without them gets null, and the
        // matching step below is skipped.
        ImageView ivBack = findViewById(R.id.ivBack);
        RelativeLayout rlTitleAll = findViewById(R.id.rlTitleAll);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back();
                }
            });
        }
        if (null != rlTitleAll) {
            // Top padding equal to the status bar height keeps the title content out from under
            // the status bar.
            rlTitleAll.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        }
        // This registration is paired with the unregister in onDestroy. Without that pair, the
        // default EventBus would keep delivering events to, and holding, a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setAnimationIn() {
        // Opening a screen slides with the left animations, and setAnimationOut uses the right
        // ones for the reverse.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    @Override
    protected void setAnimationOut() {
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Subscribe
    public void onEvent(EventEmpty eventEmpty) {

    }

    /**
     * 获取广告配置信息
     */
    protected void getAdConfig() {
        // Any exception in parsing or field access is caught and ignored, and so is a failed
        // request, which is only logged. In both cases AppConfig keeps its previous hide duration.
        NetCommonFunction.getConfig(NetAddress.AD_CONFIG, new NetCommonFunction.OnResult() {
            @Override
            public void onSuccess(int requestCode, String result) {
                try {
                    final ConfigBean.AdConfigBean adConfigBean = new Gson().fromJson(result, ConfigBean.AdConfigBean.class);
                    if (adConfigBean.getCode() == 200 && adConfigBean.getData() != null) {
                        // The server sends seconds and AppConfig stores milliseconds, so a value
                        // of 5 becomes 5000.
                        int time = adConfigBean.getData().getIcon();
                        AppConfig.setHideDuration(time * 1000);
                        Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================time:" + time + "==========================");
                        Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================获取配置结束==========================");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(String error) {
                Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================error:" + error + "==========================");
                Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================获取配置结束==========================");
                Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================获取配置结束==========================");
            }
        });
    }

    /**
     * 获取推送配置
     */
    protected void getPushConfig() {
        //bname=包名&edition=版本号&cname=设备品牌
        String cname = SystemUtil.getDeviceBrand();
        // The query carries package name, version code and device brand, giving
        // PUSH_CONFIG?bname=<package>&edition=<code>&cname=<brand>.
        NetCommonFunction.getPushConfig(NetAddress.PUSH_CONFIG + "?bname=" + SystemUtil.getPackageName(this)
                        + "&edition=" + SystemUtil.getVersionCode(this) + "&cname=" + cname,
                new NetCommonFunction.OnResult() {
                    @Override
                    public void onSuccess(int requestCode, String result) {
                        try {
                            ConfigBean.PushConfigBean pushConfigBean = new Gson().fromJson(result, ConfigBean.PushConfigBean.class);
                            // The status-1 check only gates the log lines. The bean is stored
                            // below whenever parsing produced one, whatever its status.
                            if (pushConfigBean.getStatus() == 1 && pushConfigBean.getData() != null) {
                                int flag = pushConfigBean.getData().getFlag();
                                Log.i(AppConfig.APP_TAG + "getPushConfig", "=========================flag:" + flag + "==========================");
                                Log.i(AppConfig.APP_TAG + "getPushConfig", "=========================获取配置结束==========================");
                            }
                            // Because this runs after the check, a reply with another status still
                            // replaces the stored push config. A null bean throws at getStatus
                            // above and ends in the catch instead.
                            AppConfig.setPushConfig(pushConfigBean);
                        } catch (Exception e) {
                            Log.i(AppConfig.APP_TAG + "getPushConfig", "=========================获取配置失败！==========================");
                            Log.i(AppConfig.APP_TAG + "getPushConfig", "=========================" + e.toString());
                            Log.i(AppConfig.APP_TAG + "getPushConfig", "=========================获取配置结束==========================");
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        Log.i(AppConfig.APP_TAG + "getPushConfig", "=========================error:" + error + "==========================");
                        Log.i(AppConfig.APP_TAG + "getPushConfig", "=========================获取配置结束==========================");
                    }
                });
    }
}
