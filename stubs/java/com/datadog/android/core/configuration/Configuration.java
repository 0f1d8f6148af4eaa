// Stand-in for the Datadog Android SDK 1.x (com.datadoghq:dd-sdk-android), which no registry serves: a plain logging and crash-report stand-in; logs go to logcat only, nothing is sent.
package com.datadog.android.core.configuration;

public final class Configuration {

    private Configuration() {
    }

    public static final class Builder {

        public Builder(boolean logsEnabled, boolean tracesEnabled, boolean crashReportsEnabled, boolean rumEnabled) {
        }

        public Builder trackInteractions() {
            return this;
        }

        public Configuration build() {
            return new Configuration();
        }
    }
}
