/*
 * A plain holder for one installed app: its display name, its package name and its icon Drawable,
 * filled through setters. Nothing is validated, so any field can be null until it is set.
 */
package com.dorvalia.icon.bean;

import android.graphics.drawable.Drawable;

/**
 * An installed app: its name, package and icon.
 */
public class PackageBean {

    private String appName;
    private String packageName;
    private Drawable icon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
