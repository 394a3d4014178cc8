/*
 * Shows and closes loading and notice dialogs through static helpers. A large ProgressDialog and a
 * smaller DialogLoading are each held in a static field. Every show call first dismisses the
 * showing dialog of its kind, then builds and shows a new instance. The showLoadingSmall overloads
 * funnel into two full versions, one with notice text and one without. Notice dialogs are built on
 * each call and are not kept.
 */
package com.dorvalia.common.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.dorvalia.common.view.dialog.DialogCommonNotice;
import com.dorvalia.common.view.dialog.DialogLoading;
import com.dorvalia.common.view.dialog.ICommonDialog;

public class BasicDialogUtil {

    /**
     * Only the latest dialog of each kind is referenced, and every dismiss method acts on these
     * fields alone.
     */
    private static ProgressDialog dialog = null;
    private static DialogLoading dialogSmall;

    /**
     * 默认 有背景 点击外部不可取消
     *
     * @param context
     */
    public static void showLoading(Context context) {
        // When a large loading is showing, dismissLoading runs here, and that also closes any
        // showing small loading.
        if (dialog != null && dialog.isShowing()) {
            dismissLoading();
        }
        dialog = new ProgressDialog(context);
        // 设置风格为圆形进度条
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置提示信息
        dialog.setMessage("加载数据中......");
        // 设置进度条是否为不明确
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        // 显示进度条
        dialog.show();
    }

    /**
     * Each dialog is dismissed in its own try block, so an exception from the first does not stop
     * the second; exceptions are dropped.
     */
    public static void dismissLoading() {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {

        }
        try {
            if (dialogSmall != null && dialogSmall.isShowing()) {
                dialogSmall.dismiss();
            }
        } catch (Exception e) {

        }
    }

    // ============================ 小的loading ===========================


    /**
     * show the loading
     */
    public static void showLoadingSmall(Context context) {
        showLoadingSmall(context, DialogLoading.SHOW_HORIZONTAL);
    }

    /**
     * show the loading
     */
    public static void showLoadingSmall(Context context, int showType) {
        showLoadingSmall(context, showType, true);
    }

    /**
     * show the loading
     */
    public static void showLoadingSmall(Context context, int showType, boolean cancelable) {

        if (dialogSmall != null && dialogSmall.isShowing()) {
            dismissLoadingSmall();
        }

        // A fresh dialog is built on every call with the given context. The cancelable flag sets
        // both back-key and outside-tap cancellation, overriding the outside-tap false set in
        // DialogLoading's constructor.
        dialogSmall = new DialogLoading(context);
        dialogSmall.setCancelable(cancelable);
        dialogSmall.setCanceledOnTouchOutside(cancelable);
        dialogSmall.setShowType(showType);

        dialogSmall.show();
    }

    /**
     * show the loading
     */
    public static void showLoadingSmall(Context context, String info) {
        showLoadingSmall(context, info, true);
    }

    /**
     * show the loading
     */
    public static void showLoadingSmall(Context context, String info, boolean cancelable) {
        showLoadingSmall(context, info, cancelable, DialogLoading.SHOW_HORIZONTAL);
    }

    /**
     * show the loading
     */
    public static void showLoadingSmall(Context context, String info, boolean cancelable, int showType) {

        if (dialogSmall != null && dialogSmall.isShowing()) {
            dismissLoadingSmall();
        }

        dialogSmall = new DialogLoading(context);
        dialogSmall.setCancelable(cancelable);
        dialogSmall.setCanceledOnTouchOutside(cancelable);
        dialogSmall.setShowType(showType);
        dialogSmall.setNoticeInfo(info);
        dialogSmall.show();
    }

    /**
     * 修改loading框文本
     *
     * @param info
     */
    public static void setLoadingSmallText(String info) {
        // Changes only a dialog that is currently showing; otherwise the text is dropped and is
        // not kept for the next dialog.
        if (dialogSmall != null && dialogSmall.isShowing()) {
            dialogSmall.setNoticeInfo(info);
        }
    }

    /**
     * 关闭 小的loading
     */
    public static void dismissLoadingSmall() {
        try {
            if (dialogSmall != null && dialogSmall.isShowing()) {
                dialogSmall.dismiss();
            }
        } catch (Exception e) {

        }
    }


    public static void showCommonNotice(Context context, String msg, ICommonDialog iCommonDialog) {
        // Fills in fixed Chinese labels for the confirm and cancel buttons.
        showCommonNotice(context, "确定", "取消", msg, iCommonDialog);
    }

    public static void showCommonNoticeSingle(Context context, String msg, ICommonDialog iCommonDialog) {
        // Builds a one-button notice with a fixed confirm label and the cancel button hidden; none
        // of the dismiss methods here close it.
        DialogCommonNotice dialog = new DialogCommonNotice(context);
        dialog.setMsgTxt(msg)
                .setSureTxt("好的")
                .setCancelShow(false)
                .setiCommonDialog(iCommonDialog);
        dialog.show();
    }

    public static void showCommonNotice(Context context, String sure, String cancel, String msg, ICommonDialog iCommonDialog) {
        DialogCommonNotice dialog = new DialogCommonNotice(context);
        dialog.setMsgTxt(msg)
                .setSureTxt(sure)
                .setCancelTxt(cancel)
                .setiCommonDialog(iCommonDialog);
        dialog.show();
    }



}
