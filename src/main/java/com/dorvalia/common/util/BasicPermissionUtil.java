/*
 * Checks runtime permissions against the application context and, when any is missing, requests
 * them through utilcode's PermissionUtils, reporting the outcome through IPermission.
 * checkPermission reads BasicApplication's static context, so BasicApplication.onCreate must have
 * run first. getPermission checks before asking, so nothing is requested when everything is
 * already held.
 */
package com.dorvalia.common.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.dorvalia.common.BasicApplication;

import java.util.List;

/**
 * Runtime-permission check against the app context, and a request through utilcode's
 * PermissionUtils with a callback.
 */
public class BasicPermissionUtil {

    /**
     * Permission groups meant to be passed whole to checkPermission or getPermission as one
     * request.
     */
    public static final String[] cameraPermission = {Manifest.permission.CAMERA};
    public static final String[] cardPermission = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] shortcutPermission = {"com.android.launcher.permission.INSTALL_SHORTCUT"};

    public interface IPermission {
        void onSuccess();

        void onFail(List<String> errorPermissions);
    }

    /**
     * Returns true only when every entry is granted; the first refused one stops the loop, and an
     * empty array returns true.
     */
    public static boolean checkPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(BasicApplication.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * onSuccess at once when all are granted; otherwise asks, then onSuccess when all are granted
     * or onFail with the refused ones.
     */
    public static void getPermission(final String[] permissions, final IPermission iPermission) {
        if (checkPermission(permissions)) {
            iPermission.onSuccess();
            return;
        }
        // The callback runs after the system dialog is answered; request() at the end starts the
        // request.
        PermissionUtils.permission(permissions).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                // 部分授权时接着会回调onDenied
                if (checkPermission(permissions)) {
                    iPermission.onSuccess();
                }
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                // Only the plain denied list reaches onFail; deniedForever is not passed on.
                iPermission.onFail(denied);
            }
        }).request();
    }
}
