/*
 * Keeps a static list of live activities that CALLBACKS maintains, so nothing is tracked unless
 * those callbacks are registered with the Application. Creation appends an activity, each resume
 * moves it to the end, and destruction removes it, so the end holds the most recently resumed
 * activity that is still alive. startedCount counts the activities that are between onStart and
 * onStop.
 */
package com.dranerio.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The app's live activities, oldest first; the last one is the top (the last resumed).
 */
public class ZKActivityUtils {
    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();
    /**
     * Zero when no activity is started; the lifecycle callbacks change it on the main thread.
     */
    static int startedCount;

    static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ACTIVITIES.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Removing and then adding moves an activity already in the list to the end while
            // keeping a single entry for it.
            ACTIVITIES.remove(activity);
            ACTIVITIES.add(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ACTIVITIES.remove(activity);
        }
    };

    /** Null when no activity is alive. */
    public static Activity getTopActivity() {
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.getLast();
    }

    public static List<Activity> getActivityList() {
        // A copy, so a caller can go on iterating while destroyed activities leave the live list.
        return new ArrayList<>(ACTIVITIES);
    }

    /** Finishes every live activity that is not of the given class. */
    public static void finishOtherActivities(Class<?> keep) {
        // Loops over a copy because onActivityDestroyed removes entries from the live list.
        for (Activity activity : getActivityList()) {
            // The classes must match exactly: an instance of a subclass of keep is finished too.
            if (!activity.getClass().equals(keep)) {
                activity.finish();
            }
        }
    }
}
