/*
 * App-level settings built on BasicConfig. Some values are kept in preferences through
 * SharedPreferenceUtil and survive restarts: first launch, rating state and record, hide duration
 * and hide start time, and push menu. Others are static fields that last only for the running
 * process: hide state, splash result, whether rating was shown this run, and the icon series
 * counter. Beans are stored as Gson JSON strings and parsed back on read. Ad and push switches are
 * not stored; they are asked of KGSManager with a Context on every call.
 */
package com.dorvalia.icon;

import android.content.Context;

import com.dtbus.ggs.KGSManager;
import com.google.gson.Gson;
import com.dorvalia.common.BasicConfig;
import com.dorvalia.common.util.SharedPreferenceUtil;
import com.dorvalia.common.util.TimeUtil;
import com.dorvalia.icon.bean.ConfigBean;
import com.dorvalia.icon.bean.RateBean;

public class AppConfig extends BasicConfig {

    private static boolean isDiaryHasChanged = true;   // 日记数据是否发生变化
    private static boolean isHasShowRateInProcess = false;        // 本次运行中是否已弹出评分
    private static boolean isHide = false;  // 是否已经请求隐藏
    private static boolean isSplashOpen = false;  // splash启屏广告 是否请求成功

    // 保存用户相关
    /**
     * 是否是第一次启动
     */
    public static boolean isFirstStart() {
        // Reads an int that defaults to 0, so this is true until some code stores a nonzero int
        // under this key; a stored non-Integer would make the cast throw.
        return ((int) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_first_launch, 0)) == 0;
    }

    /**
     * 是否开启广告
     */
    public static boolean isAdOpen(Context context) {
        return KGSManager.Companion.getKGStatus(KGSManager.Companion.getGDT(), context);
    }

    /**
     * 是否开启推送
     */
    public static boolean isPushOpen(Context context) {
        return KGSManager.Companion.getKGStatus(KGSManager.Companion.getGJX(), context);
    }

    // 记录app是否评过分
    public static boolean isHasClickRate(){
        return (boolean) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_rate_app, false);
    }
    public static void setAppRate(boolean appRate){
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_rate_app, appRate);
    }

    // 上次评分弹窗的记录
    public static RateBean getLastRateShow(){
        try {
            // The default is a new RateBean stamped with the current time and RATE_IN, serialized
            // and then parsed again. Before anything is saved, every call therefore returns the
            // time of that call rather than a fixed first-run time.
            String json = (String) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_rate_app_date,
                    new Gson().toJson(new RateBean(System.currentTimeMillis(), Constant.Defination.RATE_IN)));

            return new Gson().fromJson(json, RateBean.class);
        }catch (Exception ex){
            return new RateBean(System.currentTimeMillis(), Constant.Defination.RATE_IN);
        }


    }
    public static void setLastRateShow(RateBean showOrIgnore){
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_rate_app_date, new Gson().toJson(showOrIgnore));
    }


    /**
     * 每天启动
     *
     * @return
     */
    public static boolean isFirstStartByDay() {
        // The default is today's formatted date, so with nothing stored the comparison matches and
        // false is returned without writing. True comes only when a stored date differs from
        // today. Today is then saved, so a second call on the same day returns false.
        String lastLaunchDate = (String) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_last_launch_date,
                TimeUtil.formatLong2yyyyMMdd(System.currentTimeMillis()));
        if (!lastLaunchDate.equals(TimeUtil.formatLong2yyyyMMdd(System.currentTimeMillis()))) {
            SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_last_launch_date,
                    TimeUtil.formatLong2yyyyMMdd(System.currentTimeMillis()));
            return true;
        } else
            return false;
    }


    /**
     * @return isHasShowRateInProcess
     */
    public static boolean isIsHasShowRateInProcess() {
        return isHasShowRateInProcess;
    }

    /**
     * @param isHasShowRateInProcess Boolean
     */
    public static void setIsHasShowRateInProcess(boolean isHasShowRateInProcess) {
        AppConfig.isHasShowRateInProcess = isHasShowRateInProcess;
    }

    /**
     * 设置隐藏时长
     *
     * @param duration 时间
     */
    public static void setHideDuration(long duration) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_hide_duration, duration);
    }

    public static long getHideDuration() {
        // Returns 180000 when no duration was ever set; setHideDuration stores a long, so the cast
        // holds.
        return (long) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_hide_duration, 180000L);
    }

    /**
     * 最近一次开始隐藏的时间
     */
    public static long getHideTime() {
        // If no hide was ever recorded this returns the current time, so now minus this value
        // comes out near zero.
        return (long) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_hide_time, System.currentTimeMillis());
    }

    /**
     * 当前是否隐藏
     *
     * @return Boolean
     */
    public static boolean isIsHide() {
        return isHide;
    }

    /**
     * 设置当前隐藏状态
     *
     * @param isHide Boolean
     */
    public static void setIsHide(boolean isHide) {
        // Only switching on records a start time. Switching off clears the in-memory flag but
        // leaves the last start time stored, and after a restart the flag starts false again.
        AppConfig.isHide = isHide;
        if (AppConfig.isHide) {
            SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_hide_time, System.currentTimeMillis());
        }
    }

    /**
     * 是否开启广告
     *
     * @return
     */
    public static boolean isSplashAdOpen() {
        return isSplashOpen;
    }

    /**
     * 设置是否开启广告
     *
     * @param open
     */
    public static void setIsSplashOpen(boolean open) {
        AppConfig.isSplashOpen = open;
    }

    public static void setPushConfig(ConfigBean.PushConfigBean menuBean) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_push_menu, new Gson().toJson(menuBean));
    }

    public static ConfigBean.PushConfigBean getPushConfig(){

        // The empty-string default marks a value never saved and yields null, so callers must
        // handle null.
        String jsonMenu = (String) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_push_menu, "");
        if (jsonMenu==null || "".equals(jsonMenu)){
            return null;
        }
        return new Gson().fromJson(jsonMenu, ConfigBean.PushConfigBean.class);
    }


    /**
     * Process-wide count that is never persisted; it only grows by one per add call and returns to
     * 0 on clear.
     */
    private static int iconSeriesNumOfTimes = 0;

    public static int getIconSeriesNumOfTimes() {
        return iconSeriesNumOfTimes;
    }

    public static void addIconSeriesNumOfTimes() {
        iconSeriesNumOfTimes++;
    }

    public static void clearSeriesNumOfTimes(){
        iconSeriesNumOfTimes = 0;
    }
}
