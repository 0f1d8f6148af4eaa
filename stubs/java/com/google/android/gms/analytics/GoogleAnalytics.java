// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics-impl), which no registry serves: a plain analytics stand-in that builds each hit and sends it nowhere.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
