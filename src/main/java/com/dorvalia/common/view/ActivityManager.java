/*
 * Lifecycle callbacks that record every created activity in a shared static list and count started
 * activities to report when the app enters or leaves the foreground. closeAllActivity finishes
 * whatever the list holds. The list fills only after the returned callbacks are registered with
 * the Application.
 */
package com.dorvalia.common.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the live activities and tells when the app comes to the front or goes to the back.
 */
public class ActivityManager {

    private static final List<Activity> activities = new ArrayList<>();

    public interface OnAppStatusListener {
        void onFront(Activity activity);

        void onBack(Activity activity);
    }

    public static Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks(final OnAppStatusListener listener) {
        return new Application.ActivityLifecycleCallbacks() {
            // 处于started状态的activity数量
            private int startedCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment: only the 0 to 1 step reports front. When A opens B, B starts (1
                // to 2) before A stops (2 to 1), so no back and front pair fires.
                if (startedCount++ == 0 && listener != null) {
                    listener.onFront(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedCount == 0 && listener != null) {
                    listener.onBack(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        };
    }

    public static void closeAllActivity() {
        // A copy is iterated so removals by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
