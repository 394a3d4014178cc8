/*
 * Broadcast receiver whose onReceive does nothing with any intent it gets.
 */
package com.dorvalia.icon.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShortCutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
