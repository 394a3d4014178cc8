/*
 * Posts a notification that opens MainActivity, using the application context. On API 26 and above
 * it uses a channel keyed by the package name and named after the app. Below that it uses a
 * generic title, a vibration pattern, high priority and default sound, light and vibration. Both
 * branches use notification id 0, so each call replaces the previous notification.
 */
package com.dorvalia.icon.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.dorvalia.icon.MyApplication;
import com.dorvalia.icon.R;
import com.dorvalia.icon.view.activity.MainActivity;

/**
 * 消息推送
 */
public class NotificationManagerUtils {

    public static void startNotificationManager(String notice, int icon){
        Context context = MyApplication.getContext();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //跳转的指定页面
        Intent intent = new Intent(context, MainActivity.class);

        // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP closes
        // activities above an existing MainActivity instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Request code 0 and no flags, so repeated calls match the same PendingIntent for this
        // intent.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);

        // Waits 0 ms, vibrates 500, pauses 1000, vibrates 1500; only the pre-26 branch uses it.
        long[] pattern = {0, 500, 1000, 1500};

        // From API 26 a notification needs a channel; setChannelId and the channel both use the
        // package name as id.
        if (Build.VERSION.SDK_INT >= 26) {
            Notification.Builder builder = new Notification.Builder(context)
                    .setContentTitle(context.getResources().getString(R.string.app_name)+"提醒您")
                    .setContentText(notice)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            icon))
                    .setContentIntent(pIntent)
                    .setChannelId(context.getPackageName());

            NotificationChannel notificationChannel = new NotificationChannel(context.getPackageName(), context.getResources().getString(R.string.app_name)+"提醒", NotificationManager.IMPORTANCE_DEFAULT);

            // Creating a channel that already exists with the same values does nothing, so calling
            // this for every notification is allowed.
            manager.createNotificationChannel(notificationChannel);
            Notification notification = builder.build();
            manager.notify(0, notification);
        }else{
            Notification notification = new Notification.Builder(context)

                    .setContentTitle("您有一条新消息")

                    .setContentText(notice)

                    .setWhen(System.currentTimeMillis())

                    .setSmallIcon(icon)

                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            icon))


                    .setVibrate(pattern)

                    .setContentIntent(pIntent)

                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_ALL)

                    .build();

            manager.notify(0, notification);
        }
    }

}
