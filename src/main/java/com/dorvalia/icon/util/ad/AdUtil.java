/*
 * Thin wrappers over the TT ad SDK's full-screen video loader and banner loader, plus a px-to-dp
 * helper. The video listener forwards three SDK events to IAdReward: show, skip and error. Clicks,
 * close and completion are dropped.
 */
package com.dorvalia.icon.util.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.dorvalia.icon.Constant;
import com.dotools.toutiaolibrary.TT_Banner;
import com.dotools.toutiaolibrary.TT_FullVideo;

import api.ttfullvideo.FullVideo_API_TT;

/**
 * Ad helpers on the TT ad SDK.
 */
public class AdUtil {

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value: 150px at density 2.0 gives
        // 75.5, cast to 75, while 151px gives 76.0, cast to 76.
        return (int) (pxValue / scale + 0.5f);
    }

    public interface IAdReward {
        void onLoadError(String text);

        void onLoadComplete();

        void onSkip();
    }

    public static class AdShow {

        /**
         * 加载并显示激励视频：出现时 onLoadComplete，跳过时 onSkip，失败时 onLoadError
         */
        public static void loadRewardVideoAd(Activity activity, final IAdReward iAdReward) {
            // The app id and ad slot id come from Constant; the remaining arguments go to the SDK
            // unchanged.
            new TT_FullVideo().LoadTTFullVideo(activity, Constant.TT_APP_ID, Constant.TT_REWARD_VIDEO_ID, 1, 1, false, 1,
                    new FullVideo_API_TT.TTFullVideoListener() {
                        @Override
                        public void onObShow() {
                            // onLoadComplete fires when the ad is shown, not when loading ends, so
                            // a caller gets no separate load event.
                            iAdReward.onLoadComplete();
                        }

                        @Override
                        public void onObVideoBarClick() {
                        }

                        // Closing reports nothing to the caller; after a show, only a skip
                        // produces a further callback.
                        @Override
                        public void onObClose() {
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onSkippedVideo() {
                            iAdReward.onSkip();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            iAdReward.onLoadError(msg);
                        }
                    });
        }

        /**
         * 横幅广告加载到 container 里，宽高单位 dp
         */
        public static void loadTTBanner(Context context, String codeId, int widthDp, int heightDp, FrameLayout container) {
            new TT_Banner().LoadTTBanner(context, Constant.TT_APP_ID, codeId, widthDp, heightDp, container);
        }
    }
}
