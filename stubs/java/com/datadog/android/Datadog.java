// Stand-in for the Datadog Android SDK 1.x (com.datadoghq:dd-sdk-android), which no registry serves: a plain logging and crash-report stand-in; logs go to logcat only, nothing is sent.
package com.datadog.android;

import android.content.Context;

import com.datadog.android.core.configuration.Configuration;
import com.datadog.android.core.configuration.Credentials;
import com.datadog.android.privacy.TrackingConsent;

public final class Datadog {

    private static boolean initialized;

    private Datadog() {
    }

    public static void initialize(Context context, Credentials credentials, Configuration configuration,
                                  TrackingConsent trackingConsent) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
