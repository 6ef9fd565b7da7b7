package com.taldeza.common.baseapp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The running activities, oldest first. BaseActivity adds itself in onCreate and removes itself
 * in onDestroy.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final Stack<Activity> activityStack = new Stack<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * The first stacked activity of the class, or null.
     */
    public Activity getActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public Activity findActivity(Class<?> cls) {
        return getActivity(cls);
    }

    /**
     * Finishes and unstacks every activity of the class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Finishes every stacked activity. The process itself is left to Android.
     */
    public void exitApp(Activity activity, boolean isBackground) {
        for (Activity a : new ArrayList<>(activityStack)) {
            a.finish();
        }
        activityStack.clear();
    }
}
