/*
 * Keeps a process-wide record of activities. The lazily created singleton pushes activities onto a
 * shared static stack, and remove finishes an activity and drops it from that stack.
 */
package com.wellenex.tposapp.nfc;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    private static ActivityStack instance;

    private ActivityStack() {

    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();

        }
        return instance;
    }

    public static Stack<Activity> activities;

    /**
     * 添加Activity
     */
    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    /**
     * 结束并移除Activity
     */
    public void remove(Activity activity) {
        // remove expects push to have run first, because only push creates the stack.
        if (activity != null) {
            activity.finish();
            activities.remove(activity);
        }
    }

}
