/*
 * Holds the app-wide FirebaseAnalytics instance. setmFirebaseAnalytics needs a non-null Context
 * and must run before FirebaseAnalyticsUtils first reads it.
 */
package app.dallevik.compraln.Utils

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics

object LNFirebaseAnalyticsSingleton {
    @JvmField
    var mFirebaseAnalytics: FirebaseAnalytics? = null

    fun getmFirebaseAnalytics(): FirebaseAnalytics? {
        return mFirebaseAnalytics
    }

    fun setmFirebaseAnalytics(c: Context?) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(c!!)
    }
}
