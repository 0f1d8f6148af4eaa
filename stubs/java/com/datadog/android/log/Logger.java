// Stand-in for the Datadog Android SDK 1.x (com.datadoghq:dd-sdk-android), which no registry serves: a plain logging and crash-report stand-in; logs go to logcat only, nothing is sent.
package com.datadog.android.log;

import android.util.Log;

public final class Logger {

    private final String name;
    private final boolean logcat;

    private Logger(String name, boolean logcat) {
        this.name = name;
        this.logcat = logcat;
    }

    public void i(String message) {
        if (logcat) {
            Log.i(name, message);
        }
    }

    public void w(String message) {
        if (logcat) {
            Log.w(name, message);
        }
    }

    public void e(String message) {
        if (logcat) {
            Log.e(name, message);
        }
    }

    public static final class Builder {
        private String name = "Datadog";
        private boolean logcat;

        public Builder setNetworkInfoEnabled(boolean enabled) {
            return this;
        }

        public Builder setLogcatLogsEnabled(boolean enabled) {
            logcat = enabled;
            return this;
        }

        /**
         * Ignored in this stub, as are setNetworkInfoEnabled and setBundleWithTraceEnabled; in
         * Datadog's SDK this decides whether logs are sent to Datadog, but here logs reach logcat
         * only.
         */
        public Builder setDatadogLogsEnabled(boolean enabled) {
            return this;
        }

        public Builder setBundleWithTraceEnabled(boolean enabled) {
            return this;
        }

        public Builder setLoggerName(String name) {
            this.name = name;
            return this;
        }

        public Logger build() {
            return new Logger(name, logcat);
        }
    }
}
