/*
 * Dialog helpers built on BasicDialogUtil for the shortcut notice, the two agreement prompts,
 * menus and the splash ad. Each builds a dialog and wires either the caller's callback or an
 * internal one that opens a web page through WebUtil and logs an event through UMUtil. Every
 * dialog is shown only while the host activity is not finishing. Methods that take a Context need
 * an Activity, because they cast it for that check.
 */
package com.dorvalia.icon.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;

import com.ido.news.splashlibrary.callback.SplashCallBack;
import com.dorvalia.common.util.BasicDialogUtil;
import com.dorvalia.common.util.BasicStringUtil;
import com.dorvalia.common.view.dialog.DialogCommonNotice;
import com.dorvalia.common.view.dialog.ICommonDialog;
import com.dorvalia.icon.AppConfig;
import com.dorvalia.icon.Constant;
import com.dorvalia.icon.MyApplication;
import com.dorvalia.icon.R;
import com.dorvalia.icon.view.dialog.DialogMenu;
import com.dorvalia.icon.view.dialog.DialogShortCutNotice;
import com.dorvalia.icon.view.dialog.DialogSplash;
import com.dorvalia.icon.view.dialog.IDialogShortcut;

import java.util.List;

public class DialogUtil extends BasicDialogUtil {

    /**
     * Convenience overload that supplies its own listener: the button click does nothing, close
     * logs an analytics event, and the notice link opens Constant.SETTING_HIDE with its title.
     */
    public static void showShortcutNotice(final Context context, String msg) {
        showShortcutNotice(context, msg, new IDialogShortcut() {
            @Override
            public void clickBtn() {

            }

            @Override
            public void clickClose() {
                UMUtil.getInstance(context).functionAction("Dialog_RuHeYinCangYuanYingYong_GuanBi","点击");
            }

            @Override
            public void clickNotice() {
                // Title and URL travel in a Bundle under Constant.IntentKeys keys to
                // WebUtil.redirect2WebX5; the agreement links below open their pages the same way.
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.TITLE, "如何“隐藏”原应用");
                bundle.putString(Constant.IntentKeys.WEB_URL, Constant.SETTING_HIDE);
                WebUtil.redirect2WebX5(context, bundle);
                UMUtil.getInstance(context).functionAction("Dialog_RuHeYinCangYuanYingYong","点击");

            }
        });
    }

    // 创建桌面快捷方式提示框
    public static void showShortcutNotice(Context context, String msg, IDialogShortcut iDialogShortcut){
        // The banner is always enabled and the title is fixed; only the message and the listener
        // vary.
        DialogShortCutNotice shortCutNotice = new DialogShortCutNotice(context);
        shortCutNotice.setMsgTxt(msg)
                .setTitleTxt("已建立新的图标")
                .showBanner(true)
                .setIDialogShortcut(iDialogShortcut);

        // Casts to Activity, so a non-Activity context throws ClassCastException here.
        if(!((Activity)context).isFinishing()){
            shortCutNotice.show();
        }
    }

    /**
     * Builds the message as the first agreement string, two tappable links joined by 和, then the
     * second string. Back and outside taps can't dismiss the dialog, and the close icon is hidden,
     * which leaves only the agree and refuse buttons.
     */
    public static void showAgreementDialog(final Activity activity, ICommonDialog iCommonDialog){
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(activity.getResources().getString(R.string.agreement_dialog1));

        // 服务协议
        SpannableStringBuilder builder_service = new SpannableStringBuilder("《服务协议》");
        // The span gets the agreement URL and label; its click listener opens that page and logs
        // an event.
        BasicStringUtil.NoUnderLineSpan span_service = new BasicStringUtil.NoUnderLineSpan(activity,Constant.AGREEMENT_SERVICE,"《服务协议》");
        span_service.setiLinkSpan(new BasicStringUtil.NoUnderLineSpan.ILinkSpan() {
            @Override
            public void clickLink() {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.TITLE, "《服务协议》");
                bundle.putString(Constant.IntentKeys.WEB_URL, Constant.AGREEMENT_SERVICE);
                WebUtil.redirect2WebX5(activity, bundle);

                UMUtil.getInstance(activity).functionAction("QD_FuWuXieYi", "点击");
            }
        });
        // Range 0 to 6 covers all six characters of 《服务协议》, so the whole bracketed title is the
        // link; the privacy span uses the same range for 《隐私政策》.
        builder_service.setSpan(span_service,0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(builder_service);
        builder.append("和");

        // 隐私政策
        SpannableStringBuilder builder_privacy = new SpannableStringBuilder("《隐私政策》");
        BasicStringUtil.NoUnderLineSpan span_privacy = new BasicStringUtil.NoUnderLineSpan(activity,Constant.AGREEMENT_PRIVATE,"《隐私政策》");
        span_privacy.setiLinkSpan(new BasicStringUtil.NoUnderLineSpan.ILinkSpan() {
            @Override
            public void clickLink() {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.TITLE, "《隐私政策》");
                bundle.putString(Constant.IntentKeys.WEB_URL, Constant.AGREEMENT_PRIVATE);
                WebUtil.redirect2WebX5(activity, bundle);

                UMUtil.getInstance(activity).functionAction("QD_YinSiZhengCe", "点击");
            }
        });
        builder_privacy.setSpan(span_privacy,0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(builder_privacy);

        builder.append(activity.getResources().getString(R.string.agreement_dialog2));

        DialogCommonNotice dialog = new DialogCommonNotice(activity);
        dialog.setMsgTxt(builder);
        dialog.setSureTxt("同意");
        dialog.setCloseShow(false);
        dialog.setCancelTxt("拒绝");
        dialog.setCancelShow(true);
        // 85% of the screen width, for example 918 px on a 1080 px screen.
        dialog.setDialogWidth((float) (MyApplication.getScreenWidth()*0.85));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setiCommonDialog(iCommonDialog);

        if(!activity.isFinishing()){
            dialog.show();
        }
    }

    /**
     * Variant with a title and a checkbox: the message is the plain agreement_dialog3 string, and
     * the linked agreement titles go into the checkbox label instead.
     */
    public static void showAgreementDialog2(final Activity activity, ICommonDialog iCommonDialog){
        // Starts with 我已阅读 and ends after the privacy link; it is used only as the checkbox text
        // at the end of the chain below.
        SpannableStringBuilder builder1 = new SpannableStringBuilder();
        builder1.append("我已阅读");

        // 服务协议
        SpannableStringBuilder builder_service = new SpannableStringBuilder("《服务协议》");
        BasicStringUtil.NoUnderLineSpan span_service = new BasicStringUtil.NoUnderLineSpan(activity,Constant.AGREEMENT_SERVICE,"《服务协议》");
        span_service.setiLinkSpan(new BasicStringUtil.NoUnderLineSpan.ILinkSpan() {
            @Override
            public void clickLink() {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.TITLE, "《服务协议》");
                bundle.putString(Constant.IntentKeys.WEB_URL, Constant.AGREEMENT_SERVICE);
                WebUtil.redirect2WebX5(activity, bundle);

                UMUtil.getInstance(activity).functionAction("QD_FuWuXieYi", "点击");
            }
        });
        builder_service.setSpan(span_service,0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.append(builder_service);
        builder1.append("及");

        // 隐私政策
        SpannableStringBuilder builder_privacy = new SpannableStringBuilder("《隐私政策》");
        BasicStringUtil.NoUnderLineSpan span_privacy = new BasicStringUtil.NoUnderLineSpan(activity,Constant.AGREEMENT_PRIVATE,"《隐私政策》");
        span_privacy.setiLinkSpan(new BasicStringUtil.NoUnderLineSpan.ILinkSpan() {
            @Override
            public void clickLink() {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.TITLE, "《隐私政策》");
                bundle.putString(Constant.IntentKeys.WEB_URL, Constant.AGREEMENT_PRIVATE);
                WebUtil.redirect2WebX5(activity, bundle);

                UMUtil.getInstance(activity).functionAction("QD_YinSiZhengCe", "点击");
            }
        });
        builder_privacy.setSpan(span_privacy,0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.append(builder_privacy);

        String notice = activity.getResources().getString(R.string.agreement_dialog3);

        DialogCommonNotice dialogCommonNotice = new DialogCommonNotice(activity);
        // Uses the full screen width and left-aligned text sized from R.dimen.y24; setCheckBoxInfo
        // supplies a prompt to tick the box.
        dialogCommonNotice.setMsgTxt(notice)
                .setTitleTxt("温馨提示")
                .setSureTxt("同意")
                .setDialogWidth(MyApplication.getScreenWidth())
                .setMsgGravity(Gravity.LEFT)
                .setMsgTextSize(activity.getResources().getDimension(R.dimen.y24))
                .setCloseShow(false)
                .setCancelTxt("拒绝")
                .setCancelShow(true)
                .setiCommonDialog(iCommonDialog)
                .setCheckBoxShow(true)
                .setCheckBoxInfo("请勾选已经阅读相关协议")
                .setCheckBoxText(builder1);
        // Set outside the chain because these Dialog setters return void.
        dialogCommonNotice.setCanceledOnTouchOutside(false);
        dialogCommonNotice.setCancelable(false);

        if(!activity.isFinishing()){
            dialogCommonNotice.show();
        }
    }

    /**
     * Menu entries come from menuList, and taps are reported to iDialogMenu.
     */
    public static void showDialogMenu(Activity activity, List<String> menuList, DialogMenu.IDialogMenu iDialogMenu){
        DialogMenu dialogMenu = new DialogMenu(activity);
        dialogMenu.setiDialogMenu(iDialogMenu);

        dialogMenu.setMenuList(menuList);

        if(!activity.isFinishing()){
            dialogMenu.show();
        }
    }

    /**
     * Same as the overload above, plus textColors handed to DialogMenu before the list is set.
     */
    public static void showDialogMenu(Activity activity, List<String> menuList, int[] textColors, DialogMenu.IDialogMenu iDialogMenu){
        DialogMenu dialogMenu = new DialogMenu(activity);
        dialogMenu.setiDialogMenu(iDialogMenu);
        dialogMenu.setTextColors(textColors);

        dialogMenu.setMenuList(menuList);

        if(!activity.isFinishing()){
            dialogMenu.show();
        }
    }

    /**
     * Shows the splash ad dialog and tracks the outcome in AppConfig's splash-open flag. The flag
     * is set true on load and on success, set false on failure, and left alone on skip and click.
     * Every callback except onLoad closes the dialog if the activity is still alive.
     */
    public static void showSplashDialog(final Context context){
        final DialogSplash splash = new DialogSplash(context);
        // Called again in onLoad once the splash content has loaded.
        splash.setBottomLayout();
        splash.showSplash(new SplashCallBack() {
            public void onLoad() {
                AppConfig.setIsSplashOpen(true);
                splash.setBottomLayout();
            }

            @Override
            public void onSuccess() {
                AppConfig.setIsSplashOpen(true);

                if(!((Activity)context).isFinishing()){
                    splash.dismiss();
                }
            }

            @Override
            public void onFailed() {
                if(!((Activity)context).isFinishing()){
                    splash.dismiss();
                }
                AppConfig.setIsSplashOpen(false);
            }

            @Override
            public void onSkip() {
                if(!((Activity)context).isFinishing()){
                    splash.dismiss();
                }
            }

            @Override
            public void onClick() {
                if(!((Activity)context).isFinishing()){
                    splash.dismiss();
                }
            }
        });
        // context is cast to Activity here and in each callback, so it must be an Activity.
        if(!((Activity)context).isFinishing()){
            splash.show();
        }
    }
}
