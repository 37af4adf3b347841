/*
 * Keeps a process-wide list of live activities in one eagerly created instance, filled and emptied
 * by the activity lifecycle, so that every open screen of a given class can be closed from
 * anywhere.
 */
package com.almevel.newpartybuildings.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的Activity：BaseActivity在onCreate中加入，在onDestroy中移除
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activityList = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 结束指定类名的全部Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because the loop removes entries from activityList, which would
        // otherwise throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityList)) {
            // Exact class match only, so subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                activityList.remove(activity);
                activity.finish();
            }
        }
    }
}
