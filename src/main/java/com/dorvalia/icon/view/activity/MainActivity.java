/*
 * Main screen with three tab buttons, each bound to a fragment class. changeTabs swaps the chosen
 * tab's fragment into mainContent and returns the tab, which is kept in currentTab so activity
 * results can be forwarded to its fragment. Clicks, changeTab(index) and EventChooseIcon all
 * switch tabs through that same call. Quitting takes two back presses within 2000 ms. Each resume
 * shows a reward ad dialog once the series counter reaches its default limit.
 */
package com.dorvalia.icon.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.dtbus.ggs.KGSManager;
import com.dorvalia.common.BasicConstant.IntentKeysBase.IntentRequest;
import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.common.weight.MainTabBtn;
import com.dorvalia.icon.AppConfig;
import com.dorvalia.icon.Constant;
import com.dorvalia.icon.R;
import com.dorvalia.icon.event.EventChooseIcon;
import com.dorvalia.icon.util.SystemUtil;
import com.dorvalia.icon.util.UMUtil;
import com.dorvalia.icon.util.ad.AdUtil;
import com.dorvalia.icon.view.activity.base.BaseTabActivity;
import com.dorvalia.icon.view.dialog.DialogReward;
import com.dorvalia.icon.view.fragment.Fragment1;
import com.dorvalia.icon.view.fragment.Fragment2;
import com.dorvalia.icon.view.fragment.Fragment3;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseTabActivity {

    /**
     * currentTab is null until init's first changeTabs call, which receives that null as the
     * previous tab and selects mt1.
     */
    private MainTabBtn mt1, mt2, mt3, currentTab;
    private RelativeLayout rlAll;

    private static final int QUIT_TIME_LENGTH = 2000; // 连续按两次返回键就退出
    private long backTime = 0L;

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        mt1 = findViewById(R.id.mt1);
        mt2 = findViewById(R.id.mt2);
        mt3 = findViewById(R.id.mt3);
        rlAll = findViewById(R.id.rlAll);

        // Each button is bound to its fragment class before any tab switch is made.
        mt1.setmClass(Fragment1.class);
        mt2.setmClass(Fragment2.class);
        mt3.setmClass(Fragment3.class);

        clearTabs();
        currentTab = (MainTabBtn) changeTabs(currentTab, mt1, R.id.mainContent);

        mt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = (MainTabBtn) changeTabs(currentTab, mt1, R.id.mainContent);
            }
        });

        mt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = (MainTabBtn) changeTabs(currentTab, mt2, R.id.mainContent);
            }
        });

        mt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = (MainTabBtn) changeTabs(currentTab, mt3, R.id.mainContent);
            }
        });

        getAdConfig();
        getPushConfig();

    }

    private void initKGS() {
        String channelName = SystemUtil.getUMChannelName(this);
        KGSManager manager = new KGSManager(this, Objects.requireNonNull(SystemUtil.getPackageName(this)),
                channelName == null ? "111" : channelName,
                SystemUtil.getVersionCode(this));
        manager.initSwitchState();
    }

    public View getRootView() {
        return rlAll;
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms sets backTime and shows the toast, and a second press at
        // 11500 ms is within 2000 ms, so the activity finishes. A second press at 12500 ms would
        // instead restart the window. Since backTime starts at 0, the first press always shows the
        // toast.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - backTime) > QUIT_TIME_LENGTH) {
            backTime = currentTime;
            ToastUtil.showToast(this, "再次点击退出程序");
        } else {
            UMUtil.getInstance(getContext()).functionAction("TB_TuiChu", "点击");
            finish();
        }
    }

    public void changeTab(int index) {
        // Indexes outside 0–2 are ignored, leaving the current tab unchanged.
        switch (index) {
            case 0:
                currentTab = (MainTabBtn) changeTabs(currentTab, mt1, R.id.mainContent);
                break;
            case 1:
                currentTab = (MainTabBtn) changeTabs(currentTab, mt2, R.id.mainContent);
                break;
            case 2:
                currentTab = (MainTabBtn) changeTabs(currentTab, mt3, R.id.mainContent);
                break;
        }
    }

    @Override
    protected Context getContext() {
        return this;
    }

    // 将结果转交给当前显示的fragment的onActivityResult方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == IntentRequest.TAKE_LOCAL_PIC
                || requestCode == IntentRequest.TAKE_PHOTO_CROP
                || requestCode == IntentRequest.TAKE_PHOTO) {
            currentTab.getmFragment().onActivityResult(requestCode, resultCode, data);
        } else {
            currentTab.getmFragment().onActivityResult(requestCode, resultCode, data);
        }

    }

    @Subscribe
    public void onEvent(final EventChooseIcon event) {
        // When the second tab is already showing, nothing is done. Otherwise the activity switches
        // to it and posts a new event with the same bitmap 300 ms later, after the switch has had
        // time to take effect.
        if (currentTab == mt2) {
            return;
        }
        changeTab(1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventChooseIcon(event.getBitmap()));
            }
        }, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 系列次数达到默认次数时，显示奖励的广告
        if (AppConfig.getIconSeriesNumOfTimes() >= Constant.SERIES_NUM_OF_TIMES_DEFAULT) {
            final DialogReward dialogReward = new DialogReward(this);
            dialogReward.show();
            dialogReward.setIAdReward(new AdUtil.IAdReward() {
                @Override
                public void onLoadError(String text) {
                    if (!isFinishing()) {
                        dialogReward.dismiss();
                    }
                }

                @Override
                public void onLoadComplete() {
                    if (!isFinishing()) {
                        dialogReward.dismiss();
                    }
                    // 广告看完之后清除计数
                    AppConfig.clearSeriesNumOfTimes();
                }

                @Override
                public void onSkip() {
                    if (!isFinishing()) {
                        dialogReward.dismiss();
                    }
                    // 跳过广告之后清除计数
                    AppConfig.clearSeriesNumOfTimes();
                }
            }).build();
        }
    }
}
