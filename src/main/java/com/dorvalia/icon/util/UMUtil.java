/*
 * Sends Umeng events through one shared instance whose context and parameter map are static.
 * getInstance resets both of them. pageAction and functionAction each clear the map, put one
 * key-value pair, and report it under the pages_num or function_num event id. getUmengChannel
 * reads the channel from the manifest meta-data.
 */
package com.dorvalia.icon.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UMUtil {

    private static UMUtil um = null;
    private static Context context;
    /**
     * Shared by all callers, so each single-pair event carries only the pair put just before
     * sending.
     */
    private static HashMap<String, String> map = new HashMap<String, String>();

    /**
     * Every call swaps the shared static context for con's application context and clears the
     * shared map. The instance itself is created only once.
     */
    public static synchronized UMUtil getInstance(Context con) {
        map.clear();
        context = con.getApplicationContext();
        if (um == null) {
            um = new UMUtil();
            return um;
        }
        return um;
    }

    public void pageAction(String key, String value) {
        map.clear();
        map.put(key, value);
        MobclickAgent.onEvent(context, "pages_num", map);
    }

    public void functionAction(String key, String value) {
        map.clear();
        map.put(key , value);
        MobclickAgent.onEvent(context, "function_num", map);
    }

    /**
     * Sends the caller's map as it is, leaving the shared map untouched.
     */
    public void functionAction(HashMap<String, String> hashMap) {
        MobclickAgent.onEvent(context, "function_num", hashMap);
    }

    /**
     * Accepts the UMENG_CHANNEL meta-data as an Integer (5 becomes "5") or as a String. Missing
     * meta-data, any other type, or a lookup failure yields "".
     */
    public static String getUmengChannel(Context context) {
        String channel = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channelNum = appInfo.metaData.get("UMENG_CHANNEL");
            if(channelNum instanceof Integer){
                channel = appInfo.metaData.getInt("UMENG_CHANNEL") + "";
            }else if(channelNum instanceof String){
                channel = appInfo.metaData.getString("UMENG_CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return channel;
    }
}
