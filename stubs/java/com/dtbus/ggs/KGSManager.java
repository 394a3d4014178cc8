// Stand-in for the remote on/off switch SDK (not to be had): nothing remote; a switch is on only when the
// system property "kgs.<key>" is "true" (e.g. kgs.GDT for ads, kgs.GJX for cross-promotion).
package com.dtbus.ggs;

import android.content.Context;

public class KGSManager {

    public static final Companion Companion = new Companion();

    public KGSManager(Context context, String packageName, String channel, int versionCode) {
    }

    // 无远程开关服务
    public void initSwitchState() {
    }

    public static final class Companion {

        public String getGDT() {
            return "GDT";
        }

        public String getGJX() {
            return "GJX";
        }

        public boolean getKGStatus(String key, Context context) {
            return "true".equals(System.getProperty("kgs." + key));
        }
    }
}
