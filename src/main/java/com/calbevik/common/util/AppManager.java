/*
 * Holds one process-wide list of the activities that register themselves; appExit finishes each of
 * them, empties the list, then kills this process.
 */
package com.calbevik.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities the app registers so that appExit() can finish them all.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Entries are removed only by appExit, and an activity added twice is finished twice.
        activities.add(activity);
    }

    public void appExit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
        // Killing the process ends the app even if some activity never registered.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
