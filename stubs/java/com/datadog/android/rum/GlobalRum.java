// Stand-in for the Datadog Android SDK 1.x (com.datadoghq:dd-sdk-android), which no registry serves: a plain logging and crash-report stand-in; logs go to logcat only, nothing is sent.
package com.datadog.android.rum;

public final class GlobalRum {

    private static RumMonitor monitor;

    private GlobalRum() {
    }

    public static synchronized boolean registerIfAbsent(RumMonitor rumMonitor) {
        if (monitor != null) {
            return false;
        }
        monitor = rumMonitor;
        return true;
    }
}
