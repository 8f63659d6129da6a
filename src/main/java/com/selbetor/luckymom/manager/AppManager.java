/*
 * Keeps one process-wide stack of live activities, fed by addActivity and removeActivity, and
 * finishes groups of them on request. The finishing methods take each activity off the stack
 * before calling finish(), so a later removeActivity from that activity finds nothing to remove.
 */
package com.selbetor.luckymom.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理：BaseActivity 创建时 addActivity，销毁时 removeActivity。
 * 栈顶是最后加入（最上层）的 Activity。
 */
public class AppManager {

    private static final String MAIN_ACTIVITY = "com.selbetor.luckymom.MainActivity";
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**添加 Activity 到栈顶*/
    public void addActivity(Activity activity) {
        // Removing first keeps each activity in the stack once; adding an activity that is already
        // present moves it to the top.
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    /**从栈中移除（不结束）*/
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**结束指定的 Activity*/
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**结束指定类名的所有 Activity*/
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes entries from the stack. The class
        // must match exactly, so subclasses are not finished.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**结束最上层的指定类名 Activity 之上的所有 Activity（该 Activity 保留）*/
    public void finishTopActivity(Class<?> cls) {
        // Searches from the top for the nearest instance of cls and finishes the activities above
        // it, topmost first. For example, with [Main, A, B, C] and cls A, i is 1, so C and then B
        // are finished, leaving [Main, A]. If cls is absent, nothing happens.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getClass().equals(cls)) {
                while (activityStack.size() > i + 1) {
                    finishActivity(activityStack.get(activityStack.size() - 1));
                }
                return;
            }
        }
    }

    /**结束 MainActivity 以外的所有 Activity*/
    public void finishAllNotMainActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Compares the exact class name, so a subclass of MainActivity is finished too.
            if (!MAIN_ACTIVITY.equals(activity.getClass().getName())) {
                finishActivity(activity);
            }
        }
    }

    /**结束所有 Activity*/
    public void finishAllActivity() {
        List<Activity> all = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
