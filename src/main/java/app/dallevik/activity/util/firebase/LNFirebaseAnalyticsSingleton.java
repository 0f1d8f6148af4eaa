/*
 * Keeps one process-wide FirebaseAnalytics reference in a static field; getmFirebaseAnalytics()
 * returns null until setmFirebaseAnalytics(context) has run.
 */
package app.dallevik.activity.util.firebase;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class LNFirebaseAnalyticsSingleton {

    public static FirebaseAnalytics mFirebaseAnalytics;

    public static FirebaseAnalytics getmFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    public static void setmFirebaseAnalytics(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
}
