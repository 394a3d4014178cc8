// Stand-in for the TT full-screen video ad (not to be had): no ad service, a load answers onError on the main thread.
package com.dotools.toutiaolibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import api.ttfullvideo.FullVideo_API_TT;

public class TT_FullVideo {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void LoadTTFullVideo(Activity activity, String appId, String codeId, int width, int height, boolean debug,
                                int orientation, final FullVideo_API_TT.TTFullVideoListener listener) {
        handler.post(() -> listener.onError(-1, "no ad"));
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
