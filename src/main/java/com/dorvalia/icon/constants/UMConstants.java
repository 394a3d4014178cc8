/*
 * Holds the app key passed to UMConfigure.preInit at startup.
 */
package com.dorvalia.icon.constants;

public class UMConstants {

     public static final String UM_KEY = "YOUR_UMENG_APP_KEY";
}
