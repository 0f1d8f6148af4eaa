/*
 * Keeps a per-activity lifecycle status map for the app, fed by Android activity lifecycle
 * callbacks once registerActivityLifecycleCallbacks has attached the single enum instance to an
 * Application. Each callback except save-instance-state writes the latest status under the
 * activity's ComponentName, skipping classes in an exclusion list. getCurrentAppStatus reads that
 * map to report the app as open or closed. On each resume the activity's intent is also inspected,
 * and one of three app-open events may be tracked through EvdeNorManager depending on the intent's
 * action, categories and a launch-source extra.
 */
package com.evdenor.manager;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class helps to track the lifecycle status of registered activities under
 * application context and to track the use of the app by the user to send app
 * open event.
 */
public enum PIOAppLifecycleManager implements Application.ActivityLifecycleCallbacks {
    INSTANCE; // Enum Singleton

    /**
     * Keyed by ComponentName, so two live instances of the same activity class share one entry and
     * the latest callback from either overwrites it; entries are never removed, so a destroyed
     * activity stays in the map as DESTROYED.
     */
    public ConcurrentHashMap<ComponentName, ActivityStatus> mActivityStatusMap;

    public boolean mIsRegisteredForCallbacks;

    /**
     * Matched with contains on activity.getClass(), which is exact class equality, so a subclass
     * of a listed activity is still tracked.
     */
    public List<Class> mExcludedActivities;

    public enum ActivityStatus {
        CREATED, STARTED, RESUMED, STOPPED, PAUSED, DESTROYED;
    }

    public enum AppStatus {
        OPEN, CLOSED;
    }

    PIOAppLifecycleManager() {
        PIOLogger.v("PIOALM init ");
        if (mActivityStatusMap == null) {
            mActivityStatusMap = new ConcurrentHashMap<>();
        }

        mIsRegisteredForCallbacks = false;

        mExcludedActivities = new ArrayList<>();
        mExcludedActivities.add(EvdeNorActivityLauncher.class);
        mExcludedActivities.add(PIOPermissionsActivity.class);
    }

    public synchronized void registerActivityLifecycleCallbacks(Application application) {
        // Synchronized together with this flag so repeated or concurrent calls register this
        // instance at most once; the flag is never cleared, so a later call with a different
        // Application is ignored.
        if (!mIsRegisteredForCallbacks) {
            mIsRegisteredForCallbacks = true;
            application.registerActivityLifecycleCallbacks(PIOAppLifecycleManager.this);
        }
    }

    @PIOGenerated
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        PIOLogger.v("PIOALM oAC " + activity.getComponentName());
        // Excluded activities return before the map write, so their lifecycle never affects
        // getCurrentAppStatus.
        if (mExcludedActivities != null && mExcludedActivities.contains(activity.getClass())) {
            PIOLogger.v("PIOALM oAC Not counting PIO Activity " + activity.getComponentName());
            return;
        }
        mActivityStatusMap.put(activity.getComponentName(), ActivityStatus.CREATED);
    }

    @PIOGenerated
    @Override
    public void onActivityStarted(Activity activity) {
        PIOLogger.v("PIOALM oAStr " + activity.getComponentName());
        if (mExcludedActivities != null && mExcludedActivities.contains(activity.getClass())) {
            PIOLogger.v("PIOALM oAStr Not counting PIO Activity " + activity.getComponentName());
            return;
        }
        mActivityStatusMap.put(activity.getComponentName(), ActivityStatus.STARTED);
    }

    @PIOGenerated
    @Override
    public void onActivityResumed(Activity activity) {
        PIOLogger.v("PIOALM oAR " + activity.getComponentName());
        if (mExcludedActivities != null && mExcludedActivities.contains(activity.getClass())) {
            PIOLogger.v("PIOALM oAR Not counting PIO Activity " + activity.getComponentName());
            return;
        }

        // The status is recorded before the intent check, and the check runs on every resume of a
        // tracked activity, so the same launching intent is examined again each time the activity
        // returns to the foreground.
        mActivityStatusMap.put(activity.getComponentName(), ActivityStatus.RESUMED);
        checkIAMDisplayability(activity);
    }

    @PIOGenerated
    @Override
    public void onActivityPaused(Activity activity) {
        PIOLogger.v("PIOALM oAP " + activity.getComponentName());
        if (mExcludedActivities != null && mExcludedActivities.contains(activity.getClass())) {
            PIOLogger.v("PIOALM oAP Not counting PIO Activity " + activity.getComponentName());
            return;
        }

        mActivityStatusMap.put(activity.getComponentName(), ActivityStatus.PAUSED);
    }

    @PIOGenerated
    @Override
    public void onActivityStopped(Activity activity) {
        PIOLogger.v("PIOALM oAStp " + activity.getComponentName());
        if (mExcludedActivities != null && mExcludedActivities.contains(activity.getClass())) {
            PIOLogger.v("PIOALM oAStp Not counting PIO Activity " + activity.getComponentName());
            return;
        }

        mActivityStatusMap.put(activity.getComponentName(), ActivityStatus.STOPPED);
    }

    @PIOGenerated
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Only logs; the map keeps whatever status the previous callback stored.
        PIOLogger.v("PIOALM oASIS " + activity.getComponentName());
    }

    @PIOGenerated
    @Override
    public void onActivityDestroyed(Activity activity) {
        PIOLogger.v("PIOALM oAD " + activity.getComponentName());
        if (mExcludedActivities != null && mExcludedActivities.contains(activity.getClass())) {
            PIOLogger.v("PIOALM oAD Not counting PIO Activity " + activity.getComponentName());
            return;
        }

        mActivityStatusMap.put(activity.getComponentName(), ActivityStatus.DESTROYED);
    }

    /**
     * OPEN when any tracked activity is CREATED, STARTED or RESUMED; PAUSED, STOPPED and DESTROYED
     * do not count. E.g. {A: STOPPED, B: PAUSED} gives CLOSED, {A: STOPPED, B: STARTED} gives
     * OPEN, and an empty map gives CLOSED.
     */
    public AppStatus getCurrentAppStatus() {
        AppStatus status = AppStatus.CLOSED;
        if (mActivityStatusMap != null && (mActivityStatusMap.containsValue(ActivityStatus.CREATED) || mActivityStatusMap.containsValue(ActivityStatus.STARTED) || mActivityStatusMap.containsValue(ActivityStatus.RESUMED))) {
            status = AppStatus.OPEN;
        }
        return status;
    }

    /**
     * Tracks at most one app-open event per call; a null intent or an action that fails the filter
     * below tracks nothing.
     */
    @PIOGenerated
    private void checkIAMDisplayability(Activity activity) {
        PIOLogger.v("PIOALM cIAMD activity: " + activity.getComponentName());
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        Set<String> categories = intent.getCategories();

        PIOLogger.v("PIOALM cIAMD action: " + action);
        // Because && binds tighter than ||, this passes a non-empty action that equals VIEW,
        // contains ".NOTIFICATIONPRESSED" (case-sensitive), or equals MAIN with a non-empty
        // category set holding LAUNCHER; VIEW and MAIN are compared ignoring case.
        if (!TextUtils.isEmpty(action) && (action.equalsIgnoreCase(Intent.ACTION_VIEW) || action.contains(".NOTIFICATIONPRESSED") || action.equalsIgnoreCase(Intent.ACTION_MAIN) && (categories != null && !categories.isEmpty()) && categories.contains(Intent.CATEGORY_LAUNCHER))) {
            // Check for extras
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                PIOLogger.v("PIOALM cIAMD extras not null");
                // Only a non-empty launch source ends the method early; a missing, null or empty
                // value falls through to the explicit-open event.
                if (bundle.containsKey("evdeNorLaunchSource")) {
                    String source = bundle.getString("evdeNorLaunchSource");

                    PIOLogger.v("PIOALM cIAMD source: " + source);
                    if (!TextUtils.isEmpty(source)) {
                        PIOLogger.v("PIOALM cIAMD source: " + source + ", const: pushNotification");
                        // "pushNotification" and "deeplink" are matched case-sensitively; any
                        // other non-empty value still reaches the return below, so no event at all
                        // is tracked for it.
                        if (source.equals("pushNotification")) {
                            EvdeNorManager.getInstance(activity.getApplicationContext()).trackEvent("$PushAppOpen");
                        } else if (source.equals("deeplink")) {
                            EvdeNorManager.getInstance(activity.getApplicationContext()).trackEvent("$DeepLinkAppOpen");
                        }
                        return;
                    }
                }
            }
            // Explicit Open
            EvdeNorManager.getInstance(activity.getApplicationContext()).trackEvent("$ExplicitAppOpen");
        }
    }
}
