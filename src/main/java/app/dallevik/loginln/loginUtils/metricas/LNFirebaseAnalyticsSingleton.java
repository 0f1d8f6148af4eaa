/*
 * Holds one process-wide FirebaseAnalytics instance, null until setmFirebaseAnalytics is called
 * with a Context; getmFirebaseAnalytics returns whatever is stored.
 */
package app.dallevik.loginln.loginUtils.metricas;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class LNFirebaseAnalyticsSingleton {

    public static FirebaseAnalytics mFirebaseAnalytics;

    public static FirebaseAnalytics getmFirebaseAnalytics(){
        return mFirebaseAnalytics;
    }

    public static void setmFirebaseAnalytics(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
}
