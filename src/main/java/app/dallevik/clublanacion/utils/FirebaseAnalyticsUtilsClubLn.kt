package app.dallevik.clublanacion.utils

import android.os.Bundle
import app.dallevik.activity.log.CustomLog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent

object FirebaseAnalyticsUtilsClubLn {

	/**
	 * Entity name used to print the messages inside the Log entries .
	 */
	private val LOG_TAG: String = FirebaseAnalyticsUtilsClubLn::class.java.simpleName

	/**
	 * Captured once when this object is first accessed. ClubBaseActivity.onCreate must already
	 * have set the singleton, or initialization throws.
	 */
	var mFirebaseAnalytics:FirebaseAnalytics? = ClubFirebaseAnalyticsSingleton.getmFirebaseAnalytics()

	/**
	 * Evento sobre el nombre de la vista actual
	 */
	fun registrarPantallaActual(activityName: String?, screenName: String) {
		try {
			mFirebaseAnalytics?.logEvent("screen_view") {
				// A null activityName throws here. The catch below swallows it, and no event is
				// logged.
				param("screen_class", activityName!!)
				param("screen_name", screenName)
			}
			CustomLog.d(LOG_TAG, "Seteando Firebase current screen: $screenName")
		} catch (e: Exception) {
			// Failures are only logged at debug level. An exception with a null message leaves no
			// log at all.
			e.message?.let { CustomLog.d(LOG_TAG, it) }
		}
	}

	/**
	 * Evento que se dispara cuando el usuario recibe un error
	 */
	fun registroError(origen: String, detalle_del_error: String) {
		try {
			val bundle = Bundle()
			bundle.putString("origin", origen)
			bundle.putString("event_detail", detalle_del_error)

			// Custom event "track_error" with parameters origin and event_detail.
			mFirebaseAnalytics?.logEvent("track_error", bundle)
			CustomLog.d(LOG_TAG, "ERROR - $origen: $detalle_del_error")
		} catch (e: Exception) {
			e.message?.let { CustomLog.d(LOG_TAG, it) }
		}
	}

	/**
	 * Registra como propiedad de usuario si comparte su ubicación o no.
	 */
	fun setUserPropertyForShareLocation(permissionType: String) {
		try {
			// Stored as user property "ComparteUbicacion" with the given value.
			mFirebaseAnalytics?.setUserProperty("ComparteUbicacion", permissionType)
		} catch (e: Exception) {
			CustomLog.e(LOG_TAG, "setUserPropertyForNotification(): $e")
		}
	}

}
