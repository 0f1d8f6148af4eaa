// Stand-in for the missing part of the vendored push-notification SDK: PIOLogger, the SDK's log.
package com.evdenor.manager;

import android.util.Log;

public class PIOLogger {

    private static final String TAG = "EvdeNor";

    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    /** With the caller's own tag. */
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
