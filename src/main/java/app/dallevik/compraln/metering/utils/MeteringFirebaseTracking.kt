/*
 * Sends one Firebase Analytics event, new_paywall, carrying the two note quantities and the
 * varnish authorization flag as string parameters.
 */
package app.dallevik.compraln.metering.utils

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

object MeteringFirebaseTracking {
    const val EVENT_NEW_PAYWALL = "new_paywall"
    const val QUANTITY_NOTE_METERING = "quantity_note_metering"
    const val QUANTITY_NOTE_VARNISH = "quantity_note_varnish"
    const val IS_AUTHORIZED_VARNISH = "is_authorized_varnish"

    /**
     * Null quantities are still put in the Bundle as null values, and the event is logged through
     * the analytics instance for the given context.
     */
    fun registroEventNewPaywall(context: Context, quantity_note_metering: String?, quantity_note_varnish: String?, is_authorized_varnish: String) {
        val parameter = Bundle()
        parameter.putString(QUANTITY_NOTE_METERING, quantity_note_metering)
        parameter.putString(QUANTITY_NOTE_VARNISH, quantity_note_varnish)
        parameter.putString(IS_AUTHORIZED_VARNISH, is_authorized_varnish)

        //Registro firebase
        FirebaseAnalytics.getInstance(context).logEvent(EVENT_NEW_PAYWALL, parameter)
    }

}
