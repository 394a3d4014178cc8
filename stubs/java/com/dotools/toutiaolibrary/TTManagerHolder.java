// Stand-in for the TT ad SDK holder (not to be had): there is no ad service, so init does nothing.
package com.dotools.toutiaolibrary;

import android.content.Context;
import android.util.Log;

public class TTManagerHolder {

    public static void doInit(Context context, String appId, boolean debug) {
        Log.d("TTManagerHolder", "no ad service");
    }
}
