/*
 * Lazily created singleton that remembers registered activities, so that exit() can finish all of
 * them at once.
 */
package com.fd.eo.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Activity管理，用于退出时关闭所有Activity
 */
public class ActivityManager {

    private static ActivityManager instance;
    /**
     * Entries are removed only by exit(); a single activity finishing on its own stays in the
     * list.
     */
    private List<Activity> activities = new LinkedList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 关闭所有Activity
     */
    public void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Clearing after finishing lets the same instance gather a new set of activities.
        activities.clear();
    }
}
