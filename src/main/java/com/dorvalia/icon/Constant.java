/*
 * Central app constants: document links, ad identifiers and sizes, intent extra keys, preference
 * key names, logo text size bounds, a local storage path and a small in-memory holder. The nested
 * key classes extend their BasicConstant counterparts, so common keys and app keys are both
 * reachable from here. Several fields are computed in the static initializer through
 * MyApplication.getContext(), which must already return a context when Constant is first
 * initialized.
 */
package com.dorvalia.icon;

import android.os.Environment;

import com.dorvalia.common.BasicConstant;
import com.dorvalia.common.util.sys.BasicSystemUtil;

import java.io.File;
import java.util.List;

public class Constant {

    // 网络地址
    public static String AGREEMENT_SERVICE = "http://docs.example/service-agreement";
    public static String AGREEMENT_PRIVATE = "http://docs.example/privacy-policy";

    /**
     * Compile-time constant, so reading it does not trigger Constant's static initializer.
     */
    public static final String LOCAL_BACKUP_FILE_NAME = "backup_json.txt";

    // 广点通AD
    public static String GDT_APP_ID = "YOUR_GDT_APP_ID";
    public static String GDT_SPLASH_ID = "YOUR_GDT_SPLASH_ID";

    public static String TT_APP_ID = "YOUR_TT_APP_ID";
    public static String TT_SPLASH_ID = "YOUR_TT_SPLASH_ID";
    public static String TT_BANNER_ID = "YOUR_TT_BANNER_ID";
    public static String TT_FLOW_ID = "YOUR_TT_FLOW_ID";
    public static String TT_REWARD_VIDEO_ID = "YOUR_TT_REWARD_VIDEO_ID";
    public static String TT_FETCH_ID = "YOUR_TT_FETCH_ID";

    /**
     * Width and height pairs for ad slots: the banner is 3:2, the flow slot 2:1, and the video
     * 9:16 portrait.
     */
    public static int TT_BANNER_WIDTH = 600;
    public static int TT_BANNER_HEIGHT = 400;
    public static int TT_FLOW_WIDTH = 640;
    public static int TT_FLOW_HEIGHT = 320;
    public static int TT_VIDEO_WIDTH = 1080;
    public static int TT_VIDEO_HEIGHT = 1920;

    // 微信
    public static String WXAPPID = "";

    public static class Defination{
        // 版本中直接使用的常量
        public static int PACKAGE_CHOOSE = 1;
        public static int PACKAGE_CHOOSE_LOGO = 2;
        /**
         * Tags stored in RateBean records; AppConfig uses RATE_IN as the fallback when no record
         * can be read.
         */
        public static int RATE_IN = 0x1;
        public static int RATE_CLOSE = 0x2;


    }

    /**
     * BUNDLE here hides the inherited BUNDLE, but both hold the same value, so either reference
     * gives the same key.
     */
    public static class IntentKeys extends BasicConstant.IntentKeysBase {

        public static String ICON_NAME = "icon_name";
        public static String SERIES_NAME = "series_name";
        public static String TITLE = "title";
        public static String WEB_URL = "web_url";
        public static String WEB_URL_TYPE = "web_url_type";
        public static String WEB_CONTENT = "web_content";
        public static String SERIES_ID = "series_id";
        public static String ICON_BEAN = "icon_bean";
        public static String BUNDLE = "Bundle";
        public static String DATE = "date";
        public static String PACKAGE_TYPE = "package_type";
    }

    /**
     * Inherits sp_permission_location, so every preference key name is reachable through this
     * class. Renaming a value leaves data saved under the old name unread.
     */
    public static class SharedPreferencesKey extends BasicConstant.SharedPreferencesKeyBase {

        // 账号相关
        public static String sp_user = "sp_user";
        public static String sp_first_launch = "sp_first_launch";
        public static String sp_last_launch_date = "sp_last_launch_date";// 记录上次每日首次启动的时间
        public static String sp_rate_app = "sp_rate_app";
        public static String sp_rate_app_date = "sp_rate_app_date";
        public static String sp_check_backup = "sp_check_backup";
        public static String sp_last_version_value= "sp_last_version_value";
        public static String sp_store_language= "sp_store_language";

        // 配置选项
        public static String sp_unit_type = "sp_unit_type";
        public static String sp_notice_open = "sp_notice_open";
        public static String sp_notice_time = "sp_notice_time";
        public static String sp_check_jieyashipin = "sp_check_jieyashipin";
        public static String sp_pin_pwd = "sp_pin_pwd";

        public static String sp_hide_shortcut_permission_icon = "sp_hide_shortcut_permission_icon";
        public static String sp_hide_shortcut_permission_notice = "sp_hide_shortcut_permission_notice";
        public static String sp_hide_duration = "sp_hide_duration";
        public static String sp_hide_time = "sp_hide_time";

        public static String sp_push_menu = "sp_push_menu";
    }

    // ----------------------
    public static float DEFAULT_LOGO_TEXT_SIZE = MyApplication.getContext().getResources().getDimension(R.dimen.y40);
    public static float MIN_LOGO_TEXT_SIZE = MyApplication.getContext().getResources().getDimension(R.dimen.y15);
    public static float MAX_LOGO_TEXT_SIZE = MyApplication.getContext().getResources().getDimension(R.dimen.y100);

    public static String DB_NAME = "mood_data";

    /**
     * Built as the external storage root, then a separator, then the package name. It is final but
     * not a compile-time constant, so it is evaluated together with the other static fields.
     */
    public static final String LOCAL_PATH = Environment.getExternalStorageDirectory().getPath()
            + File.separator + BasicSystemUtil.getPackageName(MyApplication.getContext());

    // 帮助中心链接
    public static String SETTING_HELP = "https://www.kancloud.cn/sample_user/sample_book/1000001"; // 帮助中心
    public static String SETTING_ABOUT = "https://www.kancloud.cn/sample_user/sample_book/1000002"; // 关于隐藏
    public static String SETTING_HIDE = "https://www.kancloud.cn/sample_user/sample_book/1000003"; // 神不知鬼不觉
    public static String SETTING_SUGGEST = "https://support.qq.com/products/000000"; // 建议与反馈

    public static int SERIES_NUM_OF_TIMES_DEFAULT = 5; // 相同系列图标出现等次数

    /**
     * In-memory holder with no default: the getter returns null until set. The setter keeps the
     * caller's list by reference, so later changes to that list show through.
     */
    public static class Storage {
        private static List<String> yearChooseArray;

        public static List<String> getYearChooseArray() {
            return yearChooseArray;
        }

        public static void setYearChooseArray(List<String> yearChooseArray) {
            Storage.yearChooseArray = yearChooseArray;
        }
    }


}
