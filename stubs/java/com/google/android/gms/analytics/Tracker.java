// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics-impl), which no registry serves: a plain analytics stand-in that builds each hit and sends it nowhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void setAppVersion(String version) {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
