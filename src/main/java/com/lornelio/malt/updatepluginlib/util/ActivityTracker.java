/*
 * Keeps a list of live activities by hooking the application's lifecycle callbacks. An activity is
 * appended when it is created and dropped when it is destroyed, and the other callbacks do
 * nothing. register() must run before activities are created, because only activities created
 * after it are ever added.
 */
package com.lornelio.malt.updatepluginlib.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Eager singleton. register() always registers this instance, whichever instance it is called
     * on.
     */
    private static ActivityTracker instance = new ActivityTracker();
    private LinkedList<Activity> activities = new LinkedList<>();

    public static ActivityTracker getInstance() {
        return instance;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Prevents a duplicate entry if the callbacks are registered more than once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public void register(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(getInstance());
        context.getApplicationContext();
    }
}
