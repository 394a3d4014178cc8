/*
 * Full-screen white dialog that cannot be closed by the user, shown while a rewarded video ad is
 * requested. The constructor only prepares the window; the ad request starts when build passes the
 * stored IAdReward to AdUtil.AdShow.loadRewardVideoAd. Call setIAdReward before build, since build
 * reads the field at that moment.
 */
package com.dorvalia.icon.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorvalia.icon.R;
import com.dorvalia.icon.util.ad.AdUtil;

/**
 * 显示激励视频弹窗
 */
public class DialogReward extends Dialog {

    private Context context;

    private AdUtil.IAdReward iAdReward;

    public DialogReward(Context context) {
        this(context, R.style.FullScreenDialog);
    }

    /**
     * The context must be an Activity, because build casts it; any other context type throws
     * ClassCastException when build runs.
     */
    public DialogReward(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.init();
    }

    public DialogReward setIAdReward(AdUtil.IAdReward iAdReward) {
        this.iAdReward = iAdReward;
        return this;
    }

    public void build() {
        AdUtil.AdShow.loadRewardVideoAd((Activity) context, iAdReward);
    }


    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ad_reward, null);
        this.setContentView(view);
        Window window = this.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去除状态栏
        View decorView = window.getDecorView();
        // Removing the decor padding lets the white background and content reach every screen
        // edge.
        decorView.setPadding(0, 0, 0, 0);
        decorView.setBackgroundColor(Color.WHITE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        // From Android P on, content may extend into display cutouts along the short edges, and
        // the layout flags let it draw under the status bar area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Writes back the MATCH_PARENT width and height set on params above.
        window.setAttributes(params);
        // Neither the back key nor an outside touch closes this dialog, so code must call dismiss.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

}
