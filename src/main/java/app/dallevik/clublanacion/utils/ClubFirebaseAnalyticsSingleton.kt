/*
 * Keeps one process-wide FirebaseAnalytics instance; the setter must run before the getter,
 * because reading the lateinit field earlier throws.
 */
package app.dallevik.clublanacion.utils

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class ClubFirebaseAnalyticsSingleton {

    companion object {

        lateinit var mFirebaseAnalytics: FirebaseAnalytics

        fun getmFirebaseAnalytics(): FirebaseAnalytics {
            return mFirebaseAnalytics
        }

        fun setmFirebaseAnalytics(c: Context?) {
            // A null context throws here through !!.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(c!!)
        }
    }
}
