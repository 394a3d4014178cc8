// Stand-in for the TT banner ad (not to be had): no ad service, the container stays empty.
package com.dotools.toutiaolibrary;

import android.content.Context;
import android.view.ViewGroup;

public class TT_Banner {

    public void LoadTTBanner(Context context, String appId, String codeId, int widthDp, int heightDp, ViewGroup container) {
    }
}
