/*
 * Process-wide singleton, created when the class loads, that holds the open activities in a stack.
 */
package com.github.cytetec.library.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the open screens; screens add themselves when created and remove themselves when
 * finished.
 */
public class AppManagerUtils {
    private static final AppManagerUtils instance = new AppManagerUtils();

    public final Stack<Activity> activityStack = new Stack<>();

    public static AppManagerUtils getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // add puts the activity on top of the stack and does not check for duplicates.
        activityStack.add(activity);
    }
}
