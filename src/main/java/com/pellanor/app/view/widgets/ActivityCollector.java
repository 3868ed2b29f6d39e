/*
 * Keeps a static registry of activities added by callers and, on request, finishes those of a
 * given class.
 */
package com.pellanor.app.view.widgets;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录登录流程里的页面，以便流程结束时按类名关闭
 */
public class ActivityCollector {
    /**
     * Holds strong references, and entries leave only through finishOneActivity, either when
     * matched or when already finishing.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 关闭所有类名为 className 的已记录页面，同时移除已结束的页面
     */
    public static void finishOneActivity(String className) {
        Iterator<Activity> iterator = activities.iterator();
        // Iterator.remove drops entries while walking the list without a
        // ConcurrentModificationException. The match compares the fully qualified class name from
        // getClass().getName().
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
                iterator.remove();
            } else if (activity.isFinishing()) {
                iterator.remove();
            }
        }
    }
}
