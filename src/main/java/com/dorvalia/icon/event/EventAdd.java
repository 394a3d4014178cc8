/*
 * Event object bundling a display name, an icon bitmap, a package name and a
 * ShortCutUtil.IShortCut callback. All four are set in the constructor and exposed through plain
 * getters and setters. The bitmap is held by reference, so the sender should not recycle it while
 * receivers may still use it.
 */
package com.dorvalia.icon.event;

import android.graphics.Bitmap;

import com.dorvalia.icon.util.ShortCutUtil;

public class EventAdd {

    private String name;

    private Bitmap bmp;

    private String pkg;

    private ShortCutUtil.IShortCut iShortCut;

    public EventAdd(String name, Bitmap bmp, String pkg,ShortCutUtil.IShortCut iShortCut) {
        this.name = name;
        this.bmp = bmp;
        this.pkg = pkg;
        this.iShortCut = iShortCut;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public ShortCutUtil.IShortCut getiShortCut() {
        return iShortCut;
    }

    public void setiShortCut(ShortCutUtil.IShortCut iShortCut) {
        this.iShortCut = iShortCut;
    }
}
