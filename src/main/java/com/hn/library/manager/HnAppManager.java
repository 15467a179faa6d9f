/*
 * Tracks open activities in a list ordered by registration, with the last entry as the top.
 * Callers add an activity when it is created and remove it when it is destroyed. The finish
 * methods drop entries and call finish() on activities not already finishing. All list access is
 * synchronized on the manager, and exit() sets a flag that the next addActivity clears.
 */
package com.hn.library.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打开着的页面栈：BaseActivity 和自己登记的页面创建时入栈，销毁时出栈；可按类关闭页面或全部退出。
 */
public class HnAppManager {

    private static HnAppManager mInstance;

    /**
     * Insertion order is opening order, so the last element is the current page.
     */
    private final List<Activity> mActivityStack = new ArrayList<>();
    private boolean mExit;

    public static HnAppManager getInstance() {
        if (mInstance == null) {
            synchronized (HnAppManager.class) {
                if (mInstance == null) {
                    mInstance = new HnAppManager();
                }
            }
        }
        return mInstance;
    }

    public synchronized void addActivity(Activity activity) {
        // Null and already registered activities are ignored, so an activity appears at most once.
        if (activity != null && !mActivityStack.contains(activity)) {
            mActivityStack.add(activity);
            // Opening a page after exit() clears the exit flag.
            mExit = false;
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * 栈顶（最后打开）的页面，没有时为 null
     */
    public synchronized Activity currentActivity() {
        return mActivityStack.isEmpty() ? null : mActivityStack.get(mActivityStack.size() - 1);
    }

    /**
     * 关闭栈顶页面
     */
    public synchronized void finishActivity() {
        finishActivity(currentActivity());
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity == null) return;
        mActivityStack.remove(activity);
        // Skips finish() for pages that are already finishing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭这个类的所有页面
     */
    public synchronized void finishActivity(Class<?> cls) {
        Iterator<Activity> it = mActivityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // Matches the exact class only, so subclasses are not closed.
            if (activity.getClass().equals(cls)) {
                it.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 这个类最近打开的页面，没有时为 null
     */
    public synchronized Activity getActivity(Class<?> cls) {
        // Scans from the top, so the latest matching page wins.
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            if (mActivityStack.get(i).getClass().equals(cls)) {
                return mActivityStack.get(i);
            }
        }
        return null;
    }

    public synchronized int getActivitySize() {
        return mActivityStack.size();
    }

    public synchronized void finishAllActivity() {
        // Iterates over a copy so the list can change while finish() runs; the list is emptied
        // afterwards.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivityStack.clear();
    }

    /**
     * 退出应用：关闭所有页面
     */
    public synchronized void exit() {
        mExit = true;
        finishAllActivity();
    }

    /**
     * Not synchronized; reads the flag that exit() sets and addActivity clears.
     */
    public boolean isExit() {
        return mExit;
    }
}
