// Stand-in for the Datadog Android SDK 1.x (com.datadoghq:dd-sdk-android), which no registry serves: a plain logging and crash-report stand-in; logs go to logcat only, nothing is sent.
package com.datadog.android.privacy;

public enum TrackingConsent {
    GRANTED
}
