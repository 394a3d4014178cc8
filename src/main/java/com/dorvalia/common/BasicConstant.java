/*
 * Groups key names and request codes shared across the app. Its nested classes are non-final, so
 * app-level constant classes can extend them and offer these keys beside their own.
 */
package com.dorvalia.common;

public class BasicConstant {

    public static class SharedPreferencesKeyBase {

        public static String sp_permission_location = "sp_permission_location";
    }

    public static class IntentKeysBase {

        public static String BUNDLE = "Bundle";

        public static class IntentRequest{
            public static final int TAKE_PHOTO = 1001;
            public static final int TAKE_PHOTO_CROP = 1002;
            public static final int TAKE_LOCAL_PIC = 2001;
            public static int REQUEST_SYSTEM_PATH_OPEN = 0x1;
        }

        public static class IntentResult{
            public static int RESULT_SYSTEM_PATH_OPEN = 0x65;
        }
    }

}
