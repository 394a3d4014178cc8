/*
 * Endpoint URLs for config, push, icon, backup and email-code requests. They are public static
 * fields that are not final, so any code can reassign them at runtime.
 */
package com.dorvalia.icon.net;

public class NetAddress {

    //配置文件
    public static String AD_CONFIG = "http://config.example/json/conf.json";
    public static String PUSH_CONFIG = "http://api.example/api/Recommendation/getinfo";

    public static String ICON_INDEX = "https://api.example/api/icon/index";
    public static String ICON_DETAIL = "https://api.example/api/icon/detail";

    public static String BACK_UP_GET = "https://api.example/api/index/getbackups";
    public static String BACK_UP = "https://api.example/api/index/setbackups";
    public static String GET_EMAIL_CODE = "https://api.example/api/index/getcode";

}
