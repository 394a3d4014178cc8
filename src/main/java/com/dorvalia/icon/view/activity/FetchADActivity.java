/*
 * Hosts a full-screen video ad. actionStart opens the activity and adds FLAG_ACTIVITY_NEW_TASK
 * when the caller is not an Activity, because a plain context cannot start an activity into an
 * existing task. init then loads the ad once. The activity finishes when the ad closes or reports
 * an error, and onDestroy passes the teardown on to the ad object.
 */
package com.dorvalia.icon.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import api.ttfullvideo.FullVideo_API_TT;

import com.dotools.toutiaolibrary.TT_FullVideo;
import com.dorvalia.icon.Constant;
import com.dorvalia.icon.R;
import com.dorvalia.icon.view.activity.base.BaseActivity;

public class FetchADActivity extends BaseActivity {
    private static final String TAG = "FetchADActivity";

    private RelativeLayout mRlContainer;

    private TT_FullVideo mAD;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, FetchADActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_fetch_ad;
    }

    @Override
    protected void init() {
        initViews();

        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy: ");
        // Releases the ad after the activity's own teardown; the null check covers a destroy
        // before loadAD ran.
        if (mAD != null) {
            mAD.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.d(TAG, "onNewIntent: ");
    }

    private void initViews() {
        mRlContainer = findViewById(R.id.rl_afa_container);
    }

    private void initData() {
        loadAD();
    }

    private void loadAD() {
        // mAD is set before loading, so a repeated call cannot create and load a second ad while
        // one exists.
        if (mAD != null) {
            return;
        }
        mAD = new TT_FullVideo();
        // The listener only logs, except that close and error both call finish, so the user is
        // returned to the previous screen in either case.
        mAD.LoadTTFullVideo(this, Constant.TT_APP_ID, Constant.TT_FETCH_ID, 1, 1, false, 1
                , new FullVideo_API_TT.TTFullVideoListener() {
                    @Override
                    public void onObShow() {
                        Log.d(TAG, "onObShow: ");
                    }

                    @Override
                    public void onObVideoBarClick() {
                        Log.d(TAG, "onObVideoBarClick: ");
                    }

                    @Override
                    public void onObClose() {
                        Log.d(TAG, "onObClose: ");
                        finish();
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "onVideoComplete: ");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "onSkippedVideo: ");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.d(TAG, "onError: code: " + code + " msg: " + msg);

                        finish();
                    }
                });
    }

}
