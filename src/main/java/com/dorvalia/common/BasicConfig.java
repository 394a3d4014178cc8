/*
 * Keeps an app-wide tag prefix and persists, through SharedPreferenceUtil, whether location
 * permission was requested; hasRequestLocation returns false until setRequestLocation stores a
 * value.
 */
package com.dorvalia.common;

import com.dorvalia.common.util.SharedPreferenceUtil;

public class BasicConfig {

    public static String APP_TAG = "ICON_TAG_";

    public static boolean hasRequestLocation(){
        return (boolean) SharedPreferenceUtil.getParam(BasicConstant.SharedPreferencesKeyBase.sp_permission_location, false);
    }

    public static void setRequestLocation(boolean hasRequest){
        SharedPreferenceUtil.setParam(BasicConstant.SharedPreferencesKeyBase.sp_permission_location, hasRequest);
    }



}
