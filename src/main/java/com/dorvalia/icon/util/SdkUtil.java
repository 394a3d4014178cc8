/*
 * Starts the third-party SDKs through a lazily created singleton that keeps the Context passed to
 * the first getInstance call. initAllSdks runs them in a fixed order: the KGS switch state, then
 * Umeng analytics, then the TT and GDT ad SDKs with their app ids, and last the Tencent X5 web
 * core.
 */
package com.dorvalia.icon.util;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.dotools.toutiaolibrary.TTManagerHolder;
import com.dtbus.ggs.KGSManager;
import com.dorvalia.common.util.LogUtil;
import com.dorvalia.common.util.sys.BasicSystemUtil;
import com.dorvalia.icon.AppConfig;
import com.dorvalia.icon.Constant;
import com.dorvalia.icon.constants.UMConstants;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Objects;

public class SdkUtil {

    private static SdkUtil instance;
    private Context context;

    public SdkUtil(Context context){
        this.context = context;
    }

    /**
     * This method is not synchronized, and later calls ignore their context argument and return
     * the first instance.
     */
    public static SdkUtil getInstance(Context context){
        if (instance == null){
            instance = new SdkUtil(context);
        }

        return instance;
    }

    public void initAllSdks(){
        initKGS();

        initUM();

        TTManagerHolder.doInit(context, Constant.TT_APP_ID, true);
        GDTADManager.getInstance().initWith(context, Constant.GDT_APP_ID);

        initTencentX5();
    }

    private void initKGS(){
        String channel = SystemUtil.getUMChannelName(context);
        String packageName = Objects.requireNonNull(BasicSystemUtil.getPackageName(context));
        // A null channel name falls back to the literal "111". requireNonNull throws
        // NullPointerException if the package name cannot be read.
        KGSManager ggsManager = new KGSManager(context, packageName, channel == null ? "111" : channel, BasicSystemUtil.getVersionCode(context));
        ggsManager.initSwitchState();
    }


    private void initUM(){
        LogUtil.e(AppConfig.APP_TAG, "初始化：友盟开始加载----------");

        // Umeng is configured only in the main process, so other processes of the app skip it. It
        // uses the application from Utils.getApp() rather than the stored context.
        if (SystemUtil.isMainProcess(context)){
            String channel = UMUtil.getUmengChannel(Utils.getApp());
            UMConfigure.init(Utils.getApp(), UMConstants.UM_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, null);

            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

            UMConfigure.setProcessEvent(true);
            UMConfigure.setLogEnabled(false);
        }
    }

    private void initTencentX5(){
        LogUtil.e(AppConfig.APP_TAG, "初始化：TencentX5加载----------");

        Bundle settings = new Bundle();
        settings.putString("model", DeviceUtils.getModel());
        QbSdk.setUserID(Utils.getApp(), settings);
        // The callback only logs whether the X5 view initialisation succeeded, and nothing else
        // depends on the outcome.
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }
            @Override
            public void onViewInitFinished(boolean b) {
                LogUtil.d(AppConfig.APP_TAG + "tencent_x5", " onViewInitFinished is " + b);
            }
        });
    }

}
