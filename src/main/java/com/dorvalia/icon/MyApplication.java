/*
 * Sets up process-wide state at startup: onCreate pre-initialises the Umeng analytics SDK,
 * prepares toasts and multidex, and registers lifecycle callbacks that track whether the app is in
 * front. When the app returns to the front, a FetchADActivity is started only if all of these
 * hold: the KGSManager status check passes, the current activity is not ActivityLaunch, the app
 * was hidden for at least AppConfig's hide duration, and no FetchADActivity is already in the
 * stack. The static dataList holds home-screen rows that initDemoData builds from asset folders,
 * each tagged with the type code IconListBean uses.
 */
package com.dorvalia.icon;

import android.app.Activity;
import android.app.Application;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.dtbus.ggs.KGSManager;
import com.dorvalia.common.BasicApplication;
import com.dorvalia.common.util.BasicAssetsUtil;
import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.common.view.ActivityManager;
import com.dorvalia.icon.bean.IconBean;
import com.dorvalia.icon.bean.IconListBean;
import com.dorvalia.icon.constants.UMConstants;
import com.dorvalia.icon.event.EventBackGround;
import com.dorvalia.icon.util.DialogUtil;
import com.dorvalia.icon.util.SystemUtil;
import com.dorvalia.icon.util.UMUtil;
import com.dorvalia.icon.view.activity.ActivityLaunch;
import com.dorvalia.icon.view.activity.FetchADActivity;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends BasicApplication {

    /**
     * initDemoData replaces this with a new list, in the order count row (type 1), brand row (type
     * 2), then two series lists (type 3). Being static, it outlives any single activity.
     */
    public static List<IconListBean> dataList;

    @Override
    public void onCreate() {
        super.onCreate();
        preInitUM();
        //初始化数据
        ToastUtil.init(this);
        MultiDex.install(this);
        initDbData();
        initActivityManager();
        initPhotoError();
    }

    /**
     * Reads the channel through UMUtil and pre-initialises UMConfigure with the fixed key and that
     * channel. It uses Utils.getApp() rather than an instance, so it can be called statically.
     */
    public static void preInitUM(){
        String channel = UMUtil.getUmengChannel(Utils.getApp());
        UMConfigure.preInit(Utils.getApp(), UMConstants.UM_KEY, channel);
    }

    /**
     * Replaces the process VM policy with one built from a default builder.
     */
    private void initPhotoError(){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * Builds four rows. The first is a count row with the fixed numbers 100 icons and 2 series.
     * The second is a brand row for the current device. The last two are type-3 lists, each with
     * two series read from asset subfolders. Each series count equals the number of names found,
     * so a folder listing 12 files gives count 12.
     */
    private void initDemoData() {
        dataList = new ArrayList<>();

        //数量信息
        IconListBean iconListBean1 = new IconListBean();
        IconBean.CountBean countBean1 = new IconBean.CountBean();
        countBean1.setIcon(100);
        countBean1.setSeries(2);

        iconListBean1.setCount(countBean1);
        iconListBean1.setType(1);
        dataList.add(iconListBean1);

        IconListBean iconListBean2 = new IconListBean();
        IconBean.BrandBean brandBean = new IconBean.BrandBean();
        brandBean.setBrand(SystemUtil.getDeviceBrand());
        // Brand strings are compared case-sensitively against the listed values. Any other brand
        // leaves the logo unset, so that row carries only the brand name.
        if("HUAWEI".equals(SystemUtil.getDeviceBrand())||
                "HuaWei".equals(SystemUtil.getDeviceBrand())||
                "HONOR".equals(SystemUtil.getDeviceBrand())) {
            brandBean.setLogo(SystemUtil.getDrawableResourceNameById(R.drawable.ic_logo_hw));
        }else if ("Xiaomi".equals(SystemUtil.getDeviceBrand())){
            brandBean.setLogo(SystemUtil.getDrawableResourceNameById(R.drawable.ic_logo_xiaomi));
        }
        iconListBean2.setBrand(brandBean);
        iconListBean2.setType(2);
        dataList.add(iconListBean2);

        //动物列表
        IconListBean iconListBean3 = new IconListBean();
        List<IconBean.ListBean.SeriesBean> seriesBeans1 = new ArrayList<>();
        IconBean.ListBean listBean1 = new IconBean.ListBean();
        listBean1.setName("动物系列");
        //列表
        //列表1
        IconBean.ListBean.SeriesBean seriesBean1 = new IconBean.ListBean.SeriesBean();
        // The asset listing gives names relative to the folder, and getRealPath rewrites them in
        // place, so "a.png" becomes "animal/01/a.png".
        List<String> paths1 = BasicAssetsUtil.getAssetsList(getContext(), "animal/01");
        getRealPath("animal/01",paths1);
        seriesBean1.setIcons(paths1);
        seriesBean1.setCount(paths1.size());
        seriesBean1.setStyle("动物1");
        seriesBeans1.add(seriesBean1);

        IconBean.ListBean.SeriesBean seriesBean2 = new IconBean.ListBean.SeriesBean();
        List<String> paths2 = BasicAssetsUtil.getAssetsList(getContext(), "animal/02");
        getRealPath("animal/02",paths2);
        seriesBean2.setCount(paths2.size());
        seriesBean2.setIcons(paths2);
        seriesBean2.setStyle("动物2");
        seriesBeans1.add(seriesBean2);
        listBean1.setSeries(seriesBeans1);
        iconListBean3.setListBean(listBean1);

        iconListBean3.setType(3);
        dataList.add(iconListBean3);

        //字母系列
        IconListBean iconListBean4 = new IconListBean();
        IconBean.ListBean listBean2 = new IconBean.ListBean();
        List<IconBean.ListBean.SeriesBean> seriesBeans2 = new ArrayList<>();
        listBean2.setName("卡通系列");
        //列表1
        IconBean.ListBean.SeriesBean seriesBean3 = new IconBean.ListBean.SeriesBean();
        List<String> paths3 = BasicAssetsUtil.getAssetsList(getContext(), "word/01");
        getRealPath("word/01",paths3);
        seriesBean3.setCount(paths3.size());
        seriesBean3.setIcons(paths3);
        seriesBean3.setStyle("字母1");
        seriesBeans2.add(seriesBean3);

        IconBean.ListBean.SeriesBean seriesBean4 = new IconBean.ListBean.SeriesBean();
        List<String> paths4 = BasicAssetsUtil.getAssetsList(getContext(), "word/02");
        getRealPath("word/02",paths4);
        seriesBean4.setCount(paths4.size());
        seriesBean4.setIcons(paths4);
        seriesBean4.setStyle("字母2");
        seriesBeans2.add(seriesBean4);

        listBean2.setSeries(seriesBeans2);
        iconListBean4.setListBean(listBean2);

        iconListBean4.setType(3);
        dataList.add(iconListBean4);
    }

    /**
     * Prefixes every element of paths in place with preUrl and a slash. Replacing index i by a
     * remove followed by an add keeps the size and order, so each original name is visited once.
     * For preUrl "word/02" and ["x.png"], the list becomes ["word/02/x.png"]. The list passed in
     * must be mutable.
     */
    private void getRealPath(String preUrl,List<String> paths){
        for (int i=0;i<paths.size();i++){
            String url = paths.get(i);
            url = preUrl+'/'+url;
            paths.remove(i);
            paths.add(i,url);
        }
    }


    /**
     * Builds the front/back listener and hands it to ActivityManager, which wraps it in lifecycle
     * callbacks that are then registered on this application.
     */
    private void initActivityManager() {
        ActivityManager.OnAppStatusListener onAppStatusListener = new ActivityManager.OnAppStatusListener() {
            @Override
            public void onFront(Activity activity) {
                // The hidden flag is cleared before the event is posted, so subscribers reading
                // AppConfig already see the app as visible. The event value is 1 for front and 0
                // for back.
                AppConfig.setIsHide(false);
                EventBus.getDefault().post(new EventBackGround(1));
                //如果不是闪屏页面
                showFetchAD(activity);
            }

            @Override
            public void onBack(Activity activity) {
                AppConfig.setIsHide(true);
                EventBus.getDefault().post(new EventBackGround(0));
            }
        };

        Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = ActivityManager.getActivityLifecycleCallbacks(onAppStatusListener);
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * Uses the same gating as showFetchAD, minus the KGSManager check. It skips the launch screen
     * and any return that comes sooner than the hide duration; otherwise it shows the splash
     * dialog.
     */
    private void showSpDialog(Activity activity){
        //如果是闪屏页面
        if(activity.getClass().getName().equals(ActivityLaunch.class.getName())){
            return;
        }
        // Milliseconds since AppConfig's recorded hide time. For example, hidden at 10000 and now
        // 40000 gives 30000, which passes only if the hide duration is 30000 or less.
        long time = System.currentTimeMillis()-AppConfig.getHideTime();
        if(time<AppConfig.getHideDuration()){
            return;
        }
        DialogUtil.showSplashDialog(activity);
    }

    private void showFetchAD(Activity activity){
        // The KGSManager status for GDT must be on; otherwise no ad screen is shown at all.
        if(!KGSManager.Companion.getKGStatus(KGSManager.Companion.getGDT(),Utils.getApp())){
            return;
        }
        //如果是闪屏页面
        if(activity.getClass().getName().equals(ActivityLaunch.class.getName())){
            return;
        }
        long time = System.currentTimeMillis()-AppConfig.getHideTime();
        if(time<AppConfig.getHideDuration()){
            return;
        }
        // The stack check stops a second FetchADActivity from being started on top of one that
        // already exists.
        if(!ActivityUtils.isActivityExistsInStack(FetchADActivity.class)){
            FetchADActivity.actionStart(Utils.getApp());
        }
    }

    /**
     * Casts the base class's shared context, and throws ClassCastException if
     * BasicApplication.getContext() returns another type.
     */
    public static MyApplication getContext() {
        return (MyApplication) BasicApplication.getContext();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void initDbData() {

    }

}
