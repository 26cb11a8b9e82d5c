package com.wellenex.tposapp.components;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, in the order they were created; BaseActivity adds each screen when it is
 * created and removes it when it closes.
 */
public class ActivityStack {

    /**
     * A static list that holds each activity from addActivity until removeActivity, for as long as
     * the process lives.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removes the first equal entry; an activity not in the list is ignored.
        activities.remove(activity);
    }
}
