/*
 * Shows a notice dialog that asks the user to grant the shortcut-creation permission, and probes
 * that permission according to the ROM that RomUtils detects. The one- and two-argument dialog
 * overloads fall through to the full overload. The two-argument one supplies button texts and a
 * callback that opens the device permission board, opens a help page in the X5 web activity, or
 * only logs, and each button logs its own UMUtil event. The full overload builds a
 * DialogCommonNotice with a fixed title and a close button. checkPhoneBackstagePop returns an int
 * code chosen per ROM branch.
 */
package com.dorvalia.icon.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;

import com.dorvalia.common.util.BasicPermissionUtil;
import com.dorvalia.common.util.devices.DevicesUtils;
import com.dorvalia.common.util.devices.DevicesUtils_HuaWei;
import com.dorvalia.common.util.devices.DevicesUtils_MIUI;
import com.dorvalia.common.util.devices.DevicesUtils_OPPO;
import com.dorvalia.common.util.devices.DevicesUtils_VIVO;
import com.dorvalia.common.util.devices.RomUtils;
import com.dorvalia.common.view.dialog.DialogCommonNotice;
import com.dorvalia.common.view.dialog.ICommonDialog;
import com.dorvalia.common.view.dialog.IDialogCheck;
import com.dorvalia.icon.Constant;
import com.dorvalia.icon.R;


public class PermissionUtil extends BasicPermissionUtil {

    /**
     * Uses the shortcut_msg1 string resource as the dialog message.
     */
    public static void showCheckShortcutOpenDialog(final Context context) {
        String msg = context.getResources().getString(R.string.shortcut_msg1);
        showCheckShortcutOpenDialog(context, msg);
    }

    public static void showCheckShortcutOpenDialog(final Context context, String msg) {
        String sureTxt = "去授权";
        String cancelTxt = "查看教程";

        // The checkbox is hidden, and neither a check listener nor a dismiss listener is passed.
        showCheckShortcutOpenDialog(context, msg, sureTxt,cancelTxt, new ICommonDialog() {
            @Override
            public void onSurePressed() {
                DevicesUtils.openDevicesPermissionBoard(context);
                UMUtil.getInstance(context).functionAction("DialogShouQuan_ShouQuan", "点击");
            }

            @Override
            public void onCancelPressed() {
                // The tutorial title and the SETTING_HELP URL travel in a bundle, which
                // redirect2WebX5 nests under Constant.IntentKeys.BUNDLE.
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.TITLE, "快捷方式权限开启教程");
                bundle.putString(Constant.IntentKeys.WEB_URL, Constant.SETTING_HELP);

                WebUtil.redirect2WebX5(context, bundle);

                UMUtil.getInstance(context).functionAction("DialogShouQuan_QuanXianJiaoCheng", "点击");
            }

            @Override
            public void onClosePressed() {
                UMUtil.getInstance(context).functionAction("DialogShouQuan_GuanBi", "点击");
            }
        }, false, null, null);
    }

    public static void showCheckShortcutOpenDialog(final Context context, String msg, String sureTxt, String cancelTxt, ICommonDialog iCommonDialog,
                                                   boolean showCheckBox, IDialogCheck iDialogCheck, DialogInterface.OnDismissListener onDismissListener) {
        DialogCommonNotice dialog = new DialogCommonNotice(context);
        dialog.setMsgTxt(msg)
                .setTitleTxt("重要提示")
                .setSureTxt(sureTxt)
                .setCancelTxt(cancelTxt)
                .setiCommonDialog(iCommonDialog);
        dialog.setMsgGravity(Gravity.LEFT);
        dialog.setCloseShow(true);
        dialog.setCheckBoxShow(showCheckBox);
        dialog.setiDialogCheck(iDialogCheck);

        // The dialog is displayed only when the context is an Activity that is not finishing;
        // otherwise it is built but never shown.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
        dialog.setOnDismissListener(onDismissListener);
    }

    /**
     * The MIUI branch returns 0 when its check fails, and the vivo and OPPO branches return their
     * helper's value unchanged. The Huawei branch returns 2 above SDK 28 (for example SDK 29)
     * without checking, and otherwise returns 0 when shortcuts are disabled. Any exception gives
     * 2, and every remaining path, including an unmatched ROM, reaches 1.
     */
    public static int checkPhoneBackstagePop(final Context context){
        try {
            if (RomUtils.isMiuiRom()) {
                if (!DevicesUtils_MIUI.checkShortcutstagePop(context)){
                    return 0;
                }
            } else if (RomUtils.isVivoRom()) {
                return DevicesUtils_VIVO.vivoShortcutPermission(context);
            } else if (RomUtils.isHuaweiRom()) {
                if (Build.VERSION.SDK_INT > 28){
                    return 2;
                }
                if (!DevicesUtils_HuaWei.isShortcutEnableInHuaWei(context)){
                    return 0;
                }
            } else if (RomUtils.isOppoRom()) {
                return DevicesUtils_OPPO.getOppoBgShortcutPermissionStatus(context, SystemUtil.getPackageName(context));
            }
        } catch (Exception e) {
            return 2;
        }

        return 1;
    }

}
