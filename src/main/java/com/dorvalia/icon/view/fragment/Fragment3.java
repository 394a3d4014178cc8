/*
 * Builds the "more" settings screen, whose rows open in-app web pages, open a market rating page,
 * clear the cache, check the shortcut permission and can show a promotion link. init first finds
 * every view, hides the back button and pads the title bar, then hands each row to its own init
 * method, which sets its label or state and its click listener. The permission row's state comes
 * from one permission check whose result is captured by its click listener, so onResume runs
 * initPermission again to refresh both. Most clicks also record an analytics event, and onResume
 * and onPause open and close page tracking for this screen.
 */
package com.dorvalia.icon.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalia.common.util.MyDataCleanManager;
import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.common.util.SharedPreferenceUtil;
import com.dorvalia.common.util.devices.DevicesUtils;
import com.dorvalia.common.util.sys.StatusBarUtil;
import com.dorvalia.common.view.base.mvp.BasePresenter;
import com.dorvalia.common.view.base.mvp.BaseView;
import com.dorvalia.common.view.dialog.ICommonDialog;
import com.dorvalia.common.view.dialog.IDialogCheck;
import com.dorvalia.icon.AppConfig;
import com.dorvalia.icon.Constant;
import com.dorvalia.icon.R;
import com.dorvalia.icon.bean.ConfigBean;
import com.dorvalia.icon.mvp.VFragment3;
import com.dorvalia.icon.util.PermissionUtil;
import com.dorvalia.icon.util.UMUtil;
import com.dorvalia.icon.util.WebUtil;
import com.dorvalia.icon.view.fragment.base.BaseMvpFragment;
import com.umeng.analytics.MobclickAgent;

public class Fragment3 extends BaseMvpFragment implements VFragment3 {

    private RelativeLayout rlPermission;
    private RelativeLayout rlHide;
    private RelativeLayout rlRate;
    private RelativeLayout rlFeedBack;
    private LinearLayout llAgreement;
    private LinearLayout llPrivate;
    private LinearLayout llAbout;
    private RelativeLayout rlCache;
    private TextView tvCache;
    private ImageView ivAuthorize;
    private TextView tvNormalTitle;
    private RelativeLayout rlPush;
    private TextView tvPush;

    /**
     * True until the first onResume, so that first resume skips the extra permission check and
     * every later resume runs it again.
     */
    private boolean isFirstLoad = true;

    /**
     * No presenter is used here; createView returns this fragment as the view.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment3;
    }

    @Override
    protected void init() {
        rlPermission = getRootView().findViewById(R.id.rlPermission);
        rlHide = getRootView().findViewById(R.id.rlHide);
        rlRate = getRootView().findViewById(R.id.rlRate);
        rlFeedBack = getRootView().findViewById(R.id.rlFeedBack);
        rlCache = getRootView().findViewById(R.id.rlCache);
        llAgreement = getRootView().findViewById(R.id.llAgreement);
        llPrivate = getRootView().findViewById(R.id.llPrivate);
        llAbout = getRootView().findViewById(R.id.llAbout);
        tvCache = getRootView().findViewById(R.id.tvCache);
        ivAuthorize = getRootView().findViewById(R.id.ivAuthorize);
        tvNormalTitle = getRootView().findViewById(R.id.tvNormalTitle);
        rlPush = getRootView().findViewById(R.id.rlPush);
        tvPush = getRootView().findViewById(R.id.tvPush);

        // The null checks let setup go on when the layout has no back button or title container.
        ImageView ivBack = getRootView().findViewById(R.id.ivBack);
        RelativeLayout rlTitleAll = getRootView().findViewById(R.id.rlTitleAll);
        if (ivBack != null) {
            ivBack.setVisibility(View.GONE);
        }

        if (rlTitleAll != null) {
            // Top padding equal to the status bar height keeps the title row from being drawn
            // under the status bar.
            rlTitleAll.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        }

        tvNormalTitle.setText("更多");

        // Each init step uses the views looked up above, so these calls must stay after the
        // lookups.
        initPermission();
        initCache();
        initHide();
        initRate();
        initFeedBack();
        initAgreementAndPrivateAndAbout();

        initPush();
    }

    private void initHide() {
        rlHide.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The target page gets its title and URL through the bundle keys that WebUtil
                // reads.
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.TITLE, "如何隐藏原应用");
                bundle.putString(Constant.IntentKeys.WEB_URL, Constant.SETTING_HIDE);
                WebUtil.redirect2WebX5(getActivity(), bundle);

                UMUtil.getInstance(getContext()).functionAction("SZ_RuHeYinCangYuanYingYong", "点击");
            }
        });
    }

    private void initRate() {
        rlRate.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Sends the user to a market page for rating this app; no bundle is needed.
                WebUtil.jumpMarketRate(getActivity());
                UMUtil.getInstance(getContext()).functionAction("SZ_PingJia", "点击");
            }
        });
    }

    private void initFeedBack() {
        rlFeedBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.TITLE, "建议反馈");
                bundle.putString(Constant.IntentKeys.WEB_URL, Constant.SETTING_SUGGEST);
                WebUtil.redirect2WebX5(getActivity(), bundle);

                UMUtil.getInstance(getContext()).functionAction("SZ_JianYiFanKui", "点击");
            }
        });
    }

    /**
     * Agreement, privacy and about all follow one pattern: a fixed title, a URL constant, the same
     * web screen and one analytics event each.
     */
    private void initAgreementAndPrivateAndAbout() {
        llAgreement.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.TITLE, "用户协议");
                bundle.putString(Constant.IntentKeys.WEB_URL, Constant.AGREEMENT_SERVICE);
                WebUtil.redirect2WebX5(getActivity(), bundle);

                UMUtil.getInstance(getContext()).functionAction("SZ_YongHuXieYi", "点击");
            }
        });

        llPrivate.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.TITLE, "隐私政策");
                bundle.putString(Constant.IntentKeys.WEB_URL, Constant.AGREEMENT_PRIVATE);
                WebUtil.redirect2WebX5(getActivity(), bundle);

                UMUtil.getInstance(getContext()).functionAction("SZ_YinSiZhengCe", "点击");
            }
        });

        llAbout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.TITLE, "关于我们");
                bundle.putString(Constant.IntentKeys.WEB_URL, Constant.SETTING_ABOUT);
                WebUtil.redirect2WebX5(getActivity(), bundle);

                UMUtil.getInstance(getContext()).functionAction("SZ_GuanYu", "点击");
            }
        });
    }

    private void initCache() {
        try {
            // The size text is shown once at setup; if reading it throws, the trace is printed and
            // the label keeps its layout text.
            tvCache.setText(MyDataCleanManager.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        rlCache.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Clearing runs first, then the size is read again, so the label shows what is
                // left after the clear.
                MyDataCleanManager.clearAllCache(getActivity());
                UMUtil.getInstance(getContext()).functionAction("SZ_QingLiHuanCun", "点击");
                try {
                    tvCache.setText(MyDataCleanManager.getTotalCacheSize(getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the authorize indicator and installs the row's click listener from a single permission
     * check. The listener reads the captured result, so it acts on the state at install time until
     * a later call replaces it.
     */
    private void initPermission() {
        final int result = PermissionUtil.checkPhoneBackstagePop(getActivity());
        // Result 1 selects the indicator and result 2 uses the stored flag, default false. Any
        // other result clears it, so after a 0 the indicator always shows unselected.
        if (result == 1) {
            ivAuthorize.setSelected(true);
        } else if (result == 2) {
            boolean showAuthPermission = (boolean) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_hide_shortcut_permission_icon, false);
            ivAuthorize.setSelected(showAuthPermission);
        } else {
            ivAuthorize.setSelected(false);
        }
        rlPermission.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Results 0 and 1 both open the simple check dialog; every other value, 2
                // included, opens the detailed dialog with "authorize" and "view tutorial"
                // buttons.
                if (result == 0) {
                    PermissionUtil.showCheckShortcutOpenDialog(getActivity());
                } else if (result == 1) {
                    PermissionUtil.showCheckShortcutOpenDialog(getActivity());
                } else {
                    PermissionUtil.showCheckShortcutOpenDialog(getActivity(),
                            getResources().getString(R.string.shortcut_msg1),
                            "去授权", "查看教程",
                            new ICommonDialog() {
                                @Override
                                public void onSurePressed() {
                                    // The sure button opens the device's permission settings; the
                                    // next onResume then checks again and redraws the indicator.
                                    DevicesUtils.openDevicesPermissionBoard(getActivity());

                                    UMUtil.getInstance(getContext()).functionAction("DialogShouQuan_ShouQuan", "点击");
                                }

                                @Override
                                public void onCancelPressed() {
                                    // The tutorial button stores the flag that result 2 reads, so
                                    // later checks returning 2 keep the indicator selected, and it
                                    // selects the indicator now without waiting for a resume.
                                    SharedPreferenceUtil.setParam(
                                            Constant.SharedPreferencesKey.sp_hide_shortcut_permission_icon, true);
                                    ivAuthorize.setSelected(true);

                                    Bundle bundle = new Bundle();
                                    bundle.putString(Constant.IntentKeys.TITLE, "快捷方式权限开启教程");
                                    bundle.putString(Constant.IntentKeys.WEB_URL, Constant.SETTING_HELP);
                                    WebUtil.redirect2WebX5(getActivity(), bundle);

                                    UMUtil.getInstance(getContext()).functionAction("DialogShouQuan_QuanXianJiaoCheng", "点击");
                                }

                                @Override
                                public void onClosePressed() {
                                    UMUtil.getInstance(getContext()).functionAction("DialogShouQuan_GuanBi", "点击");
                                }
                            }, false, new IDialogCheck() {
                                @Override
                                public void onChecked(boolean isChecked) {
                                    // The dialog's checkbox state is written straight to the
                                    // notice key each time it changes.
                                    SharedPreferenceUtil.setParam(
                                            Constant.SharedPreferencesKey.sp_hide_shortcut_permission_notice, isChecked);
                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                    // The notice key is set true once the detailed dialog has been requested;
                    // onChecked above writes the same key.
                    SharedPreferenceUtil.setParam(
                            Constant.SharedPreferencesKey.sp_hide_shortcut_permission_notice, true);
                }
                // This event is recorded on every click, whichever dialog was shown.
                UMUtil.getInstance(getContext()).functionAction("SZ_QuanXianGuanLi", "点击");
            }
        });
    }

    private void initPush() {
        // The promotion row stays visible only when push is on, a config exists, its status is 1,
        // its data is present and its flag is 1. Every other case hides it; for example, status 1
        // with flag 0 hides the row.
        if (!AppConfig.isPushOpen(getActivity())) {
            rlPush.setVisibility(View.GONE);
            return;
        }
        ConfigBean.PushConfigBean pushConfig = AppConfig.getPushConfig();
        if (pushConfig == null) {
            rlPush.setVisibility(View.GONE);
            return;
        }
        if (pushConfig.getStatus() == 1) {
            if (pushConfig.getData() == null) {
                rlPush.setVisibility(View.GONE);
                return;
            }
            if (pushConfig.getData().getFlag() == 1) {
                // The URL is copied out so the click listener uses the value read at setup, even
                // if the config changes later.
                final String pushUrl = pushConfig.getData().getUrl();
                rlPush.setVisibility(View.VISIBLE);
                // The row label comes from the config's title, while the opened page always uses
                // the fixed title below.
                tvPush.setText(pushConfig.getData().getR_title());
                rlPush.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.IntentKeys.TITLE, "更多应用");
                        bundle.putString(Constant.IntentKeys.WEB_URL, pushUrl);
                        WebUtil.redirect2WebX5(getActivity(), bundle);

                        UMUtil.getInstance(getActivity()).functionAction("SZ_HuTui", "点击互推链接");
                    }
                });
            } else {
                rlPush.setVisibility(View.GONE);
            }
        } else {
            rlPush.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume; later resumes, such as a return from the permission
        // settings, recheck the permission and install a new listener with the new result.
        if (!isFirstLoad) {
            initPermission();
        }
        isFirstLoad = false;

        // Page tracking starts here and ends in onPause, so the two calls stay paired.
        MobclickAgent.onPageStart("设置");
        UMUtil.getInstance(getActivity()).pageAction("SZ_Page", "进入");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置");
    }
}
