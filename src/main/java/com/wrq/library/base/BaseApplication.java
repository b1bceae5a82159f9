/*
 * Keeps a global handle to the running application and a list of live activities in creation
 * order. Lifecycle callbacks registered in onCreate maintain the list: created activities are
 * appended and destroyed ones removed. The last entry is therefore the newest activity still
 * alive. Other classes reach the application through getInstance (SpUtil reads its preferences
 * this way), and the finish methods close activities from outside them.
 */
package com.wrq.library.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The application instance, reachable from anywhere, and the stack of live activities (oldest
 * first), kept through the activity lifecycle callbacks.
 */
public class BaseApplication extends Application {

    /**
     * Null until onCreate runs; it is set once there and never cleared.
     */
    private static BaseApplication instance;

    private final List<Activity> activities = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * The most recently created activity that is still alive, or null.
     */
    public Activity currentActivity() {
        // The list keeps creation order, so this is the newest live activity, which is not always
        // the one in front.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removed at once so the list stops showing it while it finishes; the later removal in
            // onActivityDestroyed finds nothing and changes nothing.
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * Finishes every live activity whose class has this simple name.
     */
    public void finishActivity(String simpleName) {
        // Loops over a copy because finishActivity removes from activities, which would break
        // iteration over the list itself.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                finishActivity(activity);
            }
        }
    }
}
