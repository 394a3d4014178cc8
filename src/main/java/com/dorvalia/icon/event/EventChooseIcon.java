package com.dorvalia.icon.event;

import android.graphics.Bitmap;

/**
 * Event carrying the icon bitmap the user chose.
 */
public class EventChooseIcon {

    private Bitmap bitmap;

    public EventChooseIcon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
