/*
 * Runs the launch flow: a first-start agreement dialog, SDK setup, a splash view, and then the
 * jump to MainActivity. On first start, accepting initializes the SDKs, stores the first-launch
 * key and shows the splash; cancelling or closing the dialog closes all activities and exits the
 * process. Later starts skip the dialog. Every splash outcome except onLoad calls doNext. doNext
 * works with onResume and onPause through mCanJump, so the jump happens only while the activity is
 * in the foreground.
 */
package com.dorvalia.icon.view.activity;

import android.os.Handler;

import com.ido.news.splashlibrary.callback.SplashCallBack;
import com.ido.news.splashlibrary.view.SplashView;
import com.dorvalia.common.util.BasicPermissionUtil;
import com.dorvalia.common.util.SharedPreferenceUtil;
import com.dorvalia.common.view.ActivityManager;
import com.dorvalia.common.view.dialog.ICommonDialog;
import com.dorvalia.icon.AppConfig;
import com.dorvalia.icon.Constant;
import com.dorvalia.icon.R;
import com.dorvalia.icon.util.DialogUtil;
import com.dorvalia.icon.util.SdkUtil;
import com.dorvalia.icon.view.activity.base.BaseActivity;
import com.dorvalia.icon.weight.ViewSplash;

public class ActivityLaunch extends BaseActivity {

    private SplashView idoSplash;
    private ViewSplash vSplash;

    /**
     * False while paused or before the first resume. A doNext call while it is false only sets it
     * to true, and the jump waits for the next doNext or onResume.
     */
    private boolean mCanJump = false;

    @Override
    protected int setLayout() {
        return R.layout.activity_launch;
    }

    @Override
    protected void init() {
        vSplash = findViewById(R.id.vSplash);

        showAgreement();
    }

    private void showAgreement(){
        if (AppConfig.isFirstStart()){
            DialogUtil.showAgreementDialog2(this, new ICommonDialog() {
                @Override
                public void onSurePressed() {
                    SdkUtil.getInstance(ActivityLaunch.this).initAllSdks();
                    // Stores 1 under the first-launch key only after the user accepts, so
                    // declining keeps the dialog for the next start.
                    SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
                    showSplash();
                }

                @Override
                public void onCancelPressed() {
                    ActivityManager.closeAllActivity();
                    System.exit(0);
                }

                @Override
                public void onClosePressed() {
                    ActivityManager.closeAllActivity();
                    System.exit(0);
                }
            });
        }

        else {
            // Returning users go straight to SDK setup and the splash, without the dialog.
            SdkUtil.getInstance(ActivityLaunch.this).initAllSdks();
            showSplash();
        }
    }

    private void showSplash(){
        vSplash.setBottomLayoutGone();
        // onLoad only records the open state; success, failure, skip and click all lead to doNext.
        vSplash.showSplash(new SplashCallBack() {
            public void onLoad() {
                AppConfig.setIsSplashOpen(true);
                vSplash.setBottomLayoutGone();
            }

            @Override
            public void onSuccess() {
                AppConfig.setIsSplashOpen(true);
                doNext();
            }

            @Override
            public void onFailed() {
                AppConfig.setIsSplashOpen(false);
                doNext();
            }

            @Override
            public void onSkip() {
                doNext();
            }

            @Override
            public void onClick() {
                doNext();
            }
        });
    }

    /**
     * Example: the ad is clicked and the app is paused, so mCanJump is false. onClick then sets it
     * to true and returns. On return, onResume sees true and calls doNext, which now proceeds to
     * checkPermission.
     */
    private void doNext() {
        if (!mCanJump){
            mCanJump=true;
            return;
        }

        checkPermission();
    }

    /**
     * Both outcomes of the permission check redirect after the same 500 ms delay.
     */
    private void checkPermission() {
        // 判断是否已经授权
        if ((BasicPermissionUtil.checkPermission(BasicPermissionUtil.cardPermission))){
            redirect2Main(500);
        }

        else {
            redirect2Main(500);
        }
    }

    // 从开屏页进入主页的方法
    private void redirect2Main(long delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the activity finished during the delay, MainActivity is not opened.
                if (!isFinishing()){
                    redirect2Main();
                }
            }
        }, delay);
    }

    private void redirect2Main() {
        redirectTo(MainActivity.class);
        back();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mCanJump is true here only if doNext ran while paused; this resume then finishes the
        // pending jump. The first resume finds false and only arms the flag.
        if (mCanJump){
            doNext();
        }
        mCanJump=true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any splash callback that arrives while paused is deferred until the next resume.
        mCanJump=false;
    }
}
