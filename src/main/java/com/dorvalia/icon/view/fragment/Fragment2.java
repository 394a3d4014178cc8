/*
 * Builds a replacement desktop shortcut from three inputs: a chosen app, whose icon drawable and
 * package name arrive in an EventChoosePackage; a new logo bitmap, from onPhotoResult or an
 * EventChooseIcon; and a label typed into edApp. After each input change, checkBtn recomputes
 * whether the confirm button is selected and whether the clear control is visible. Tapping the
 * selected confirm button checks PermissionUtil and then either shows a permission dialog or calls
 * ShortCutUtil.addShortcut with the label, bitmap and package. The result of that call comes back
 * through iShortCut. A stored preference flag decides both whether the permission dialog is
 * skipped and whether the inline permission hint appears at start.
 */
package com.dorvalia.icon.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalia.common.util.BasicStringUtil;
import com.dorvalia.common.util.ImageLoader;
import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.common.util.SharedPreferenceUtil;
import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.common.util.devices.DevicesUtils;
import com.dorvalia.common.view.base.mvp.BasePresenter;
import com.dorvalia.common.view.base.mvp.BaseView;
import com.dorvalia.common.view.dialog.ICommonDialog;
import com.dorvalia.common.view.dialog.IDialogCheck;
import com.dorvalia.common.weight.roundimage.RoundedImageView;
import com.dorvalia.icon.Constant;
import com.dorvalia.icon.R;
import com.dorvalia.icon.bean.PackageBean;
import com.dorvalia.icon.event.EventChooseIcon;
import com.dorvalia.icon.event.EventChoosePackage;
import com.dorvalia.icon.mvp.VFragment2;
import com.dorvalia.icon.mvp.presenter.PFragment2;
import com.dorvalia.icon.util.DialogUtil;
import com.dorvalia.icon.util.PermissionUtil;
import com.dorvalia.icon.util.ShortCutUtil;
import com.dorvalia.icon.util.UMUtil;
import com.dorvalia.icon.util.WebUtil;
import com.dorvalia.icon.view.activity.ActivityPackage;
import com.dorvalia.icon.view.activity.ActivityWords;
import com.dorvalia.icon.view.activity.MainActivity;
import com.dorvalia.icon.view.dialog.DialogMenu;
import com.dorvalia.icon.view.fragment.base.BaseMvpFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * app图标替换首页
 *
 */
public class Fragment2 extends BaseMvpFragment<PFragment2, VFragment2> implements VFragment2 {
    
    private RoundedImageView ivApp;
    private RoundedImageView ivLogo;
    private EditText edApp;
    private TextView tvBtn, tvHelp, tvPermissionHelp;
    private LinearLayout llClear;
    private PFragment2 presenter;
    /**
     * The new logo. It must be non-null for the confirm button to be selected, and it is the
     * bitmap handed to addShortcut.
     */
    private Bitmap newLogoBmp;
    /**
     * Icon of the chosen app. It is shown in ivApp and only null-checked in checkBtn; it is not
     * passed to the shortcut.
     */
    private Drawable iconDrawable;
    /**
     * Set only by the EventChoosePackage handler and passed to addShortcut as the target package.
     */
    private String pkg;
    // onResume后置为true，下一次文本变化时跳过按钮检测
    private boolean isResume;
    
    @Override
    protected BasePresenter createPresenter() {
        // The presenter is built with the hosting activity at creation time.
        presenter = new PFragment2(getActivity());
        return presenter;
    }
    
    @Override
    protected BaseView createView() {
        return this;
    }
    
    @Override
    protected int setLayoutId() {
        return R.layout.fragment2;
    }
    
    @Override
    protected void init() {
        ivApp = getRootView().findViewById(R.id.ivApp);
        ivLogo = getRootView().findViewById(R.id.ivLogo);
        edApp = getRootView().findViewById(R.id.edApp);
        tvBtn = getRootView().findViewById(R.id.tvBtn);
        tvHelp = getRootView().findViewById(R.id.tvHelp);
        tvPermissionHelp = getRootView().findViewById(R.id.tvPermissionHelp);
        llClear = getRootView().findViewById(R.id.llClear);
        
        // 文本下划线
        SpannableString spannableString = new SpannableString("如何“隐藏”原应用");
        // The underline spans the whole text, from 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvHelp.setText(spannableString);
        
        // 原图标
        ivApp.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                // The same screen is opened with PACKAGE_CHOOSE_LOGO from the logo menu; this int
                // extra is what distinguishes the two uses.
                bundle.putInt(Constant.IntentKeys.PACKAGE_TYPE, Constant.Defination.PACKAGE_CHOOSE);
                redirectTo(ActivityPackage.class, false, bundle);
                UMUtil.getInstance(getContext()).functionAction("HTB_XuanZeYingYong", "点击");
            }
        });
        // 替换图标
        ivLogo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                List<String> menuList = Arrays.asList(getResources().getStringArray(R.array.menu_array));
                DialogUtil.showDialogMenu(getActivity(), menuList, new DialogMenu.IDialogMenu() {
                    @Override
                    public void onClickMenu(int position) {
                        HashMap<String, String> umengParams = new HashMap<>();
                        // Positions follow the order of R.array.menu_array. A position outside 0
                        // to 3 records no "type" entry, but the analytics event below is still
                        // sent.
                        switch (position) {
                            case 0:
                                // 手机相册
                                presenter.getLocalPicture(getActivity());
                                umengParams.put("type", "手机相册");
                                break;
                            case 1:
                                // 内置图标
                                if (getActivity() != null) {
                                    ((MainActivity) getActivity()).changeTab(0);
                                }
                                // Switching MainActivity to tab 0 relies on the host activity
                                // being a MainActivity; the cast runs only when the fragment is
                                // attached.
                                umengParams.put("type", "内置图标");
                                break;
                            case 2:
                                // 已安装应用图标
                                Bundle bundle = new Bundle();
                                bundle.putInt(Constant.IntentKeys.PACKAGE_TYPE, Constant.Defination.PACKAGE_CHOOSE_LOGO);
                                redirectTo(ActivityPackage.class, false, bundle);
                                umengParams.put("type", "已安装应用");
                                break;
                            case 3:
                                // 文字logo
                                redirectTo(ActivityWords.class);
                                umengParams.put("type", "文字图标");
                                break;
                        }
                        // Added for every menu position, so each click produces exactly one
                        // analytics call carrying both entries.
                        umengParams.put("FX_ZuoJianTou", "点击");
                        UMUtil.getInstance(getContext()).functionAction(umengParams);
                    }
                    
                    @Override
                    public void onCancel() {
                        // do nothing
                    }
                });
            }
        });
        // 监听输入
        edApp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
    
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The first text change after onResume skips the check, and the flag is then
                // cleared, so each resume skips exactly one change. Every other edit re-evaluates
                // the button without toasts.
                if (!isResume) {
                    checkBtn(false);
                }
                isResume = false;
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            
            }
        });
        // 确定替换按钮
        tvBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only a selected button, which checkBtn grants when all three inputs are present,
                // leads to the permission logic. The analytics event at the end is sent on every
                // tap.
                if (tvBtn.isSelected()) {
                    // 检测桌面图标权限
                    int permissionType = PermissionUtil.checkPhoneBackstagePop(getActivity());
                    if (permissionType == 0) {
                        PermissionUtil.showCheckShortcutOpenDialog(getActivity());
                    } else if (permissionType == 1) {
                        addShortcut();
                    } else {
                        // 不提示的话直接替换
                        boolean noticeHidden = (boolean) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_hide_shortcut_permission_notice, false);
                        if (noticeHidden) {
                            addShortcut();
                        } else {
                            // This dialog variant has a sure button that opens the device
                            // permission screen, a cancel button that opens the tutorial page, a
                            // checkbox that writes the notice flag, and a dismiss listener.
                            PermissionUtil.showCheckShortcutOpenDialog(getActivity(),
                                    getResources().getString(R.string.shortcut_msg1),
                                    "去授权", "查看教程",
                                    new ICommonDialog() {
                                        @Override
                                        public void onSurePressed() {
                                            DevicesUtils.openDevicesPermissionBoard(getActivity());
                                            UMUtil.getInstance(getContext()).functionAction("DialogShouQuan_ShouQuan", "点击");
                                        }
    
                                        @Override
                                        public void onCancelPressed() {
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
                                        public void onChecked(boolean selected) {
                                            // Overwrites the flag that is set to true just after
                                            // the dialog is shown, so the user's choice is what
                                            // persists.
                                            SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_hide_shortcut_permission_notice, selected);
                                        }
                                    },
                                    new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            // After the dialog closes, the inline hint with the
                                            // same two links is shown beneath.
                                            setTvPermissionHelp();
                                        }
                                    });
                            // Written right after the dialog is shown. The next tap on this path
                            // therefore calls addShortcut without a dialog, unless the checkbox
                            // callback has stored false.
                            SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_hide_shortcut_permission_notice, true);
                        }
                    }
                }
                UMUtil.getInstance(getContext()).functionAction("HTB_QueDingTiHuan", "点击");
            }
        });
        // 如何隐藏原应用
        tvHelp.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.TITLE, "如何隐藏原应用");
                bundle.putString(Constant.IntentKeys.WEB_URL, Constant.SETTING_HIDE);
                WebUtil.redirect2WebX5(getActivity(), bundle);
                UMUtil.getInstance(getContext()).functionAction("HTB_RuHeYinCang", "点击");
            }
        });
        // 清空
        llClear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Resets both images to placeholders and clears the bitmap, drawable and label,
                // which leaves the confirm button deselected and the clear control hidden.
                ImageLoader.load(getResources().getDrawable(R.drawable.ic_empty_app), ivApp);
                ImageLoader.load(getResources().getDrawable(R.drawable.ic_empty_logo), ivLogo);
                newLogoBmp = null;
                iconDrawable = null;
                // setText fires onTextChanged, which already runs checkBtn(false) unless the
                // resume flag is set. The explicit call below covers that case without a toast.
                edApp.setText("");
                checkBtn(false);
                UMUtil.getInstance(getContext()).functionAction("HTB_QingKong", "点击");
            }
        });
        
        // 根据权限 设置提示类容
        int permissionType = PermissionUtil.checkPhoneBackstagePop(getActivity());
        boolean noticeHidden = (boolean) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_hide_shortcut_permission_notice, false);
        if (permissionType == 2 && noticeHidden) {
            setTvPermissionHelp();
        }
    }
    
    /**
     * When adding the shortcut fails, the shortcut-permission dialog is shown again. When it
     * succeeds, a notice dialog with the shortcut_notice text appears.
     */
    private ShortCutUtil.IShortCut iShortCut = new ShortCutUtil.IShortCut() {
        @Override
        public void addShortcutResult(boolean success) {
            if (!success) {
                PermissionUtil.showCheckShortcutOpenDialog(getActivity());
            } else {
                DialogUtil.showShortcutNotice(getActivity(), getResources().getString(R.string.shortcut_notice));
            }
        }
    };
    
    private void addShortcut() {
        // The label is read from the edit text at tap time, not when checkBtn last ran.
        ShortCutUtil.addShortcut(getActivity(), edApp.getText().toString(),
                newLogoBmp,
                pkg, iShortCut);
    }
    
    /**
     * 显示当前权限状态提示
     */
    private void setTvPermissionHelp() {
        // The text is assembled as notice1, a clickable notice3, notice2, then a clickable
        // notice4. Each clickable part is its own builder with one span covering all of it, so the
        // spans keep their ranges once appended.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 单独设置前半部分
        builder.append(getResources().getString(R.string.permission_notice1));
        // 设置前往设置的单击片段
        String clickString1 = getResources().getString(R.string.permission_notice3);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(clickString1);
        BasicStringUtil.NoUnderLineSpan span1 = new BasicStringUtil.NoUnderLineSpan(getActivity(), null,
                clickString1,
                getResources().getColor(R.color.main_text_color), true);
        span1.setiLinkSpan(new BasicStringUtil.NoUnderLineSpan.ILinkSpan() {
            @Override
            public void clickLink() {
                // The first link opens the device permission screen, like the sure button of the
                // permission dialog.
                DevicesUtils.openDevicesPermissionBoard(getActivity());
                UMUtil.getInstance(getContext()).functionAction("HTB_QuanXian", "点击");
            }
        });
        spanBuilder.setSpan(span1, 0, clickString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spanBuilder);
        // 设置后半部分
        builder.append(getResources().getString(R.string.permission_notice2));
        // 设置查看教程
        String clickString2 = getResources().getString(R.string.permission_notice4);
        SpannableStringBuilder spanBuilder2 = new SpannableStringBuilder(clickString2);
        BasicStringUtil.NoUnderLineSpan span2 = new BasicStringUtil.NoUnderLineSpan(getActivity(), null,
                clickString2,
                getResources().getColor(R.color.main_text_color), true);
        span2.setiLinkSpan(new BasicStringUtil.NoUnderLineSpan.ILinkSpan() {
            @Override
            public void clickLink() {
                // The second link opens the same tutorial page as the cancel button of the
                // permission dialog.
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.TITLE, "快捷方式权限开启教程");
                bundle.putString(Constant.IntentKeys.WEB_URL, Constant.SETTING_HELP);
                WebUtil.redirect2WebX5(getActivity(), bundle);
                UMUtil.getInstance(getContext()).functionAction("HTB_ChaKanJiaoCheng", "点击");
            }
        });
        spanBuilder2.setSpan(span2, 0, clickString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spanBuilder2);
        tvPermissionHelp.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps to the spans, and clickLink
        // would never run.
        tvPermissionHelp.setMovementMethod(LinkMovementMethod.getInstance());
        // Once shown, the hint is never hidden again by this class.
        tvPermissionHelp.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the presenter, so a cancelled pick leaves the current
        // inputs unchanged.
        if (resultCode == Activity.RESULT_OK) {
            presenter.onChooseResult(getActivity(), requestCode, data);
        }
    }
    
    /**
     * 用eventbus
     *
     * @param event 选择已安装的应用包名的事件
     */
    @Subscribe
    public void onEvent(EventChoosePackage event) {
        // A null payload changes nothing, but checkBtn still runs with toasts enabled.
        PackageBean packageBean = event.getData();
        if (packageBean != null) {
            iconDrawable = packageBean.getIcon();
            pkg = packageBean.getPackageName();
            edApp.setText(packageBean.getAppName());
            ImageLoader.load(iconDrawable, ivApp);
        }
        // For example, with an app chosen but no logo yet, this deselects the button and toasts
        // the request for a new icon.
        checkBtn();
    }
    
    /**
     * 用eventbus
     *
     * @param event 选择系统图标
     */
    @Subscribe
    public void onEvent(EventChooseIcon event) {
        Bitmap bitmap = event.getBitmap();
        if (bitmap != null) {
            // A null bitmap keeps the previous logo, if any.
            newLogoBmp = bitmap;
            ImageLoader.load(bitmap, ivLogo);
            ivLogo.setBackground(null);
        }
        checkBtn();
    }
    
    @Override
    public void onPhotoResult(String path) {
        try {
            // decodeFile returns null for a path it cannot decode. The finally call to checkBtn
            // then sees no logo, deselects the button and shows the toast.
            newLogoBmp = BitmapFactory.decodeFile(path);
            ImageLoader.load(newLogoBmp, ivLogo);
            ivLogo.setBackground(null);
        } catch (Exception e) {
            // do noting
        } finally {
            checkBtn();
        }
    }
    
    private void checkBtn() {
        checkBtn(true);
    }
    
    /**
     * Checks the inputs in a fixed order: logo, then app, then label. Only the first missing one
     * is toasted, and the method returns early. The clear control is visible when either image is
     * set, even if the button stays deselected. For example, with a logo and an empty label but no
     * app, the clear control shows and the toast asks for an app.
     */
    private void checkBtn(boolean showToast) {
        if (newLogoBmp == null && iconDrawable == null) {
            llClear.setVisibility(View.INVISIBLE);
        } else {
            llClear.setVisibility(View.VISIBLE);
        }
        if (newLogoBmp == null) {
            tvBtn.setSelected(false);
            if (showToast) {
                ToastUtil.showToast(getActivity(), "请选择新的图标");
            }
            return;
        }
        if (iconDrawable == null) {
            tvBtn.setSelected(false);
            if (showToast) {
                ToastUtil.showToast(getActivity(), "请选择应用");
            }
            return;
        }
        if (TextUtils.isEmpty(edApp.getText())) {
            tvBtn.setSelected(false);
            if (showToast) {
                ToastUtil.showToast(getActivity(), "请输入替换名字");
            }
            return;
        }
        tvBtn.setSelected(true);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Tells the TextWatcher to skip the next text change.
        isResume = true;
        MobclickAgent.onPageStart("换图标");
        UMUtil.getInstance(getActivity()).pageAction("HTB_Page", "进入");
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume.
        MobclickAgent.onPageEnd("换图标");
    }
}
