/*
 * Sends the app's analytics events and user properties to Firebase Analytics from one object. Most
 * event methods put string parameters into a fresh Bundle and log one named event through the
 * shared mFirebaseAnalytics field. They catch failures so that analytics errors never reach
 * callers, and many of them also report the failure as a "track_error" event through
 * registroError. The user-property methods read login and notification preferences, turn them into
 * "Yes"/"No"/default strings, and write them through
 * LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics() instead of the field. setUserPropertyInicio
 * runs the login and notification property updates in that order.
 */
package app.dallevik.nota.contenidos.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle

import app.dallevik.activity.log.CustomLog
import app.dallevik.activity.model.notificacion.NotificacionGCM
import app.dallevik.activity.notificaciones.utils.preferencias.PreferenciasNotificaciones
import app.dallevik.activity.util.Preferencias.PreferenciasConfiguracion
import app.dallevik.activity.util.Preferencias.PreferenciasLogin
import app.dallevik.activity.util.firebase.LNFirebaseAnalyticsSingleton
import app.dallevik.nota.contenidos.model.Nota

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations

/**
 * Analytics
 */
object FirebaseAnalyticsUtils {
    @JvmField
    val LOG_TAG = FirebaseAnalyticsUtils::class.java.simpleName

    /**
     * Read once, when the object is first touched, and used by every event method. The
     * user-property methods fetch the instance from the singleton on each call, so reassigning
     * this var changes where events go but not where user properties go.
     */
    var mFirebaseAnalytics = LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics()

    /**
     * Event names shared by notificacionAbierta and notificacionRecibida, exposed as constants so
     * other code can use the same names.
     */
    const val EVENT_NAME_NOTIFICATION_OPEN = "notificacion_abierta"
    const val EVENT_NAME_NOTIFICATION_RECEIVE = "notificacion_recibida"

    /**
     * Método de Pantalla Actual.
     *
     * @param activity   Actividad
     * @param screenName Nombre actividad
     */
    fun registrarPantallaActual(activity: Activity?, screenName: String) {
        try {
            val firebasesExtras = Bundle()
            firebasesExtras.putString("content_type", "")
            firebasesExtras.putString("origin", "")

            // A null activity makes the !! throw. The catch below only logs it, so no screen is
            // set and no track_error event is sent.
            mFirebaseAnalytics.setCurrentScreen(activity!!, screenName, null)

            CustomLog.d(LOG_TAG, "Seteando Firebase current screen: $screenName")
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, e.message)
        }
    }

    /**
     * Método de Analitycs para capturar errores
     */
    @JvmStatic
    fun registroError(origen: String, detalle_del_error: String) {
        // The catch here only logs and does not call registroError again. Because of that, the
        // other methods can report their own failures through this method without any risk of a
        // loop.
        try {
            val firebasesExtras = Bundle()
            firebasesExtras.putString("origin", origen)
            firebasesExtras.putString("event_detail", detalle_del_error)
            mFirebaseAnalytics.logEvent("track_error", firebasesExtras)

            CustomLog.d(LOG_TAG, "ERROR - $origen: $detalle_del_error")
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, e.message)
        }
    }


    /**
     * @param button Botón de la nota que se accionó
     */
    @JvmStatic
    fun trackActionNote(button: String) {
        // runCatching drops any failure silently, with no log and no error event.
        runCatching {
            val firebasesExtras = Bundle()
            firebasesExtras.putString("button", button)
            mFirebaseAnalytics.logEvent("action_note", firebasesExtras)
        }
    }


    /**
     * Logs eventName with whichever note fields are present. A null nota logs nothing at all.
     */
    fun trackEventPush(nota: Nota?, eventName: String?) {
        if (nota != null) {
            try {
                val firebasesExtras = Bundle()

                // Only an exactly empty string is skipped; equals("", ignoreCase = true) behaves
                // like a plain empty check. For example, a titulo of "" is left out, while " " is
                // still sent.
                if (nota.titulo != null && !nota.titulo.equals(
                        "",
                        ignoreCase = true
                    )
                ) {
                    firebasesExtras.putString("titulo", nota.titulo)
                }
                if (nota.id != null && !nota.id.equals("", ignoreCase = true)) {
                    firebasesExtras.putString("notaid", nota.id)
                }
                if (nota.tipo != null && !nota.tipo.equals("", ignoreCase = true)) {
                    firebasesExtras.putString("tipo", nota.tipo)
                }

                // A null eventName makes the !! throw. The catch then logs it and sends
                // track_error with origin "FirebaseAnalyticsUtils" and a detail such as
                // "trackEventPush() java.lang.NullPointerException".
                mFirebaseAnalytics.logEvent(eventName!!, firebasesExtras)
            } catch (e: java.lang.Exception) {
                CustomLog.e(LOG_TAG, e.message)
                registroError(LOG_TAG, "trackEventPush() $e")
            }
        }
    }

    /**
     * Método de Analitycs para capturar el inicio del proceso de Login
     *
     * @param metodo_de_login Typo de metodo de login
     */
    fun inicioLogin(metodo_de_login: String) {
        try {
            val firebasesExtras = Bundle()
            firebasesExtras.putString("sign_up_method", metodo_de_login)
            mFirebaseAnalytics.logEvent("login_attempt", firebasesExtras)

            CustomLog.d(LOG_TAG, "Intento de Login: $metodo_de_login")
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, e.message)
            registroError(LOG_TAG, "inicioLogin() $e")
        }
    }

    /**
     * Método de Analitycs para capturar errores o exito en el proceso de Login
     *
     * @param metodo_de_login Tipo de metodo de login
     * @param success         Si logro logearse el usuario
     * @param mensaje         Mensaje de error, si el login fue fallido
     */
    fun procesoLogin(metodo_de_login: String, success: Boolean?, mensaje: String?) {
        try {
            val firebasesExtras = Bundle()
            firebasesExtras.putString("sign_up_method", metodo_de_login)
            // A null success throws here before logEvent, so no "login" event is recorded and the
            // failure is reported through registroError instead. A null mensaje is allowed and is
            // stored as a null value.
            firebasesExtras.putBoolean("success", success!!)
            firebasesExtras.putString("mensaje", mensaje)
            mFirebaseAnalytics.logEvent("login", firebasesExtras)

            CustomLog.d(LOG_TAG, "Proceso de Login: $metodo_de_login")
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, e.message)
            registroError(LOG_TAG, "procesoLogin()$e")
        }
    }

    /**
     * Método de Analitycs para capturar cambios en la configuracion de ajustes de usuario
     *
     * @param event_detail Datos del detalle del evento
     */
    fun medirConfiguracion(event_detail: String) {
        try {
            val firebasesExtras = Bundle()
            firebasesExtras.putString("event_detail", event_detail)
            mFirebaseAnalytics.logEvent("set_config", firebasesExtras)

            CustomLog.d(LOG_TAG, "Cambios en configuracion: $event_detail")
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, e.message)
            registroError(LOG_TAG, "medirConfiguracion() $e")
        }
    }

    /**
     * Método de Analytics para registrar la recepción de una Notificación Push
     *
     * @param notificacion Detalle del evento
     */
    fun notificacionRecibida(notificacion: NotificacionGCM) {
        try {
            val firebasesExtras = Bundle()
            // item_id falls back to the title only when notaid is exactly "". For example, notaid
            // "" with titulo "Hola" gives item_id "Hola". A null notaid is not equal to "", so it
            // is sent as null.
            firebasesExtras.putString(
                "item_id",
                if (notificacion.notaid != "") notificacion.notaid else notificacion.titulo
            )
            firebasesExtras.putString("item_category", notificacion.tipo)
            firebasesExtras.putString("item_title", notificacion.titulo)
            firebasesExtras.putString("item_topic", notificacion.topico)
            // The received event uses the keys item_title, item_topic and item_image. The opened
            // event below stores the same fields under titulo, topico and imagen, so any report
            // comparing the two must map the keys.
            firebasesExtras.putString("item_image", notificacion.imagenUrl)

            mFirebaseAnalytics.logEvent(EVENT_NAME_NOTIFICATION_RECEIVE, firebasesExtras)
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, e.message)
            registroError(LOG_TAG, "notificacionRecibida() $e")
        }
    }

    /**
     * Método de Analytics para registrar la apertura de una Notificación Push
     *
     * @param notificacion Detalle del evento
     */
    fun notificacionAbierta(notificacion: NotificacionGCM) {
        try {
            val firebasesExtras = Bundle()
            // Uses the same item_id fallback as notificacionRecibida: the title replaces notaid
            // only when notaid is exactly "".
            firebasesExtras.putString(
                "item_id",
                if (notificacion.notaid != "") notificacion.notaid else notificacion.titulo
            )
            firebasesExtras.putString("item_category", notificacion.tipo)
            firebasesExtras.putString("titulo", notificacion.titulo)
            firebasesExtras.putString("topico", notificacion.topico)
            firebasesExtras.putString("imagen", notificacion.imagenUrl)

            mFirebaseAnalytics.logEvent(EVENT_NAME_NOTIFICATION_OPEN, firebasesExtras)
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, e.message)
            registroError(LOG_TAG, "notificacionAbierta() $e")
        }
    }

    /**
     * Metodo de Analitycs para setear un valor de usuario en el logueo de app.
     */
    fun setUserPropertyForLogin(contexto: Context?) {
        try {
            // Each preference is turned into a fixed string before anything is written. A login
            // state gives "Yes" or "No", an empty id becomes "0", an empty club detail becomes
            // "N/A", and an empty premium product id means payUser "No".
            val isLogin: String =
                if (PreferenciasLogin.obtenerEstado(contexto)) "Yes" else "No"

            val userid: String =
                if (PreferenciasLogin.obtenerId(contexto) != "") PreferenciasLogin.obtenerId(
                    contexto
                ) else "0"

            val credentialType: String =
                if (PreferenciasLogin.obtenerUsuarioDetalleClubLN(contexto) != "") PreferenciasLogin.obtenerUsuarioDetalleClubLN(
                    contexto
                ) else "N/A"

            var suscriptorType = "N/A"

            val payUser: String =
                if (PreferenciasLogin.obtenerProductoPremiumId(contexto) == "") "No" else "Yes"

            // suscriptorType keeps "N/A" unless the stored subscriber type is non-empty.
            if (PreferenciasLogin.obtenerSuscryptorType(contexto) != "") {
                suscriptorType = PreferenciasLogin.obtenerSuscryptorType(contexto)
            }

            // Checks the singleton rather than the mFirebaseAnalytics field. If it returns null,
            // no property is set and the installation id is not requested.
            if (LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics() != null) {
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty(
                    "credentialType",
                    credentialType
                )
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("userID", userid)
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty(
                    "UsuarioLogeado",
                    isLogin
                )
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty(
                    "payUser",
                    payUser
                )
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty(
                    "suscriptorType",
                    suscriptorType
                )
                // Set once the installation id task completes, because its result is usually not
                // ready yet at this point.
                FirebaseInstallations.getInstance().id.addOnSuccessListener { installationId ->
                    LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty(
                        "instance_Id",
                        installationId
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            // Failures here are only logged; no track_error event is sent.
            CustomLog.e(LOG_TAG, "setUserPropertyForLogin(): $e")
        }
    }

    /**
     * Metodo de Analitycs para setear un valor de usuario en el deslogueo de app.
     */
    fun setUserPropertyForLogout(contexto: Context?) {
        try {
            if (LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics() != null) {
                // followNotifications is forced to "No" before the login properties are refreshed.
                // setUserPropertyForLogin does not write this key, so it stays "No" until
                // setUserPropertyForNotification runs again.
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty(
                    "followNotifications",
                    "No"
                )
                setUserPropertyForLogin(contexto)
            }
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, "setUserPropertyForLogin(): $e")
        }
    }

    /**
     * Metodo de Analitycs para setear un valor de notificaciones anexa a logueo si se actuliza una config de notificacion
     */
    fun setUserPropertyForNotification(contexto: Context?) {
        try {
            // Each flag becomes "Yes" or "No". The two subscription checks use the topic keys
            // "Alertas_LA_NACION" and "clublanacion" as passed to PreferenciasNotificaciones.
            val notiPush =
                if (PreferenciasConfiguracion.obtenerNotificacionPreferencias(contexto)) "Yes" else "No"

            val realizo_suscripcion_la =
                if (PreferenciasNotificaciones.obtenerEstadoSuscripcion(
                        contexto,
                        "Alertas_LA_NACION"
                    )
                ) "Yes" else "No"

            val realizo_suscripcion_lc =
                if (PreferenciasNotificaciones.obtenerEstadoSuscripcion(
                        contexto,
                        "clublanacion"
                    )
                ) "Yes" else "No"

            // Writes three properties, and followNotifications here overwrites the "No" set by
            // setUserPropertyForLogout.
            if (LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics() != null) {
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty(
                    "NewsNotifications",
                    realizo_suscripcion_la
                )
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty(
                    "followNotifications",
                    notiPush
                )
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty(
                    "clubLNNotifications",
                    realizo_suscripcion_lc
                )
            }
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, "setUserPropertyForNotification(): $e")
        }
    }

    /**
     * Metodo de Analitycs para setear un valor de usuario en el inicio de app abarcando logueo y notificaciones en el proceso.
     */
    fun setUserPropertyInicio(contexto: Context?) {
        // Runs login first and notification second. Each call catches its own exceptions, so a
        // failure in the first does not stop the second.
        setUserPropertyForLogin(contexto)
        setUserPropertyForNotification(contexto)
    }

    fun topicGeoNotificationSuscribe(event_detail: String?) {
        // This method and the five after it share one shape: they log one fixed event name with
        // event_detail. A null detail is allowed and is stored as a null value.
        try {
            val firebasesExtras = Bundle()
            firebasesExtras.putString("event_detail", event_detail)
            mFirebaseAnalytics.logEvent("topic_geo_suscribe", firebasesExtras)
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, e.message)
            registroError(LOG_TAG, "topicGeoNotificationSuscribe() $e")
        }
    }

    fun topicGeoNotificationUnSuscribe(event_detail: String?) {
        try {
            val firebasesExtras = Bundle()
            firebasesExtras.putString("event_detail", event_detail)
            mFirebaseAnalytics.logEvent("topic_geo_unsuscribe", firebasesExtras)
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, e.message)
            registroError(LOG_TAG, "topicGeoNotificationSuscribe() $e")
        }
    }

    fun enableSetBenoficiosCercanos(event_detail: String?) {
        try {
            val firebasesExtras = Bundle()
            firebasesExtras.putString("event_detail", event_detail)
            // Logs set_enable_geo; disableSetBenoficiosCercanos logs set_disable_geo with the same
            // parameter.
            mFirebaseAnalytics.logEvent("set_enable_geo", firebasesExtras)
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, e.message)
            registroError(LOG_TAG, "topicGeoNotificationSuscribe() $e")
        }
    }

    fun disableSetBenoficiosCercanos(event_detail: String?) {
        try {
            val firebasesExtras = Bundle()
            firebasesExtras.putString("event_detail", event_detail)
            mFirebaseAnalytics.logEvent("set_disable_geo", firebasesExtras)
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, e.message)
            registroError(LOG_TAG, "topicGeoNotificationSuscribe() $e")
        }
    }

    fun shareLocation(event_detail: String?) {
        try {
            val firebasesExtras = Bundle()
            firebasesExtras.putString("event_detail", event_detail)
            // Logs shared_location_geo; doNotShareLocation logs not_shared_location_geo with the
            // same event_detail parameter.
            mFirebaseAnalytics.logEvent("shared_location_geo", firebasesExtras)
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, e.message)
            registroError(LOG_TAG, "toSizeUnSuscribeTopicGeoNotification() $e")
        }
    }

    fun doNotShareLocation(event_detail: String?) {
        try {
            val firebasesExtras = Bundle()
            firebasesExtras.putString("event_detail", event_detail)
            mFirebaseAnalytics.logEvent("not_shared_location_geo", firebasesExtras)
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, e.message)
            registroError(LOG_TAG, "toSizeUnSuscribeTopicGeoNotification() $e")
        }
    }

    fun clubLNEvent(event_detail: String?) {
        try {
            val firebasesExtras = Bundle()
            firebasesExtras.putString("item_category", "item_category")
            // The detail goes under detalle_evento, not event_detail as in the geo methods.
            firebasesExtras.putString("detalle_evento", event_detail)
            mFirebaseAnalytics.logEvent("club_ln_menu_selected_item", firebasesExtras)
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, e.message)
            registroError(LOG_TAG, "topicClubLnSelectedItemError() $e")
        }
    }

    fun payWallEvent(event_type: String, nota: Nota?) {
        // A null nota returns before any Bundle is built, so nothing is logged or reported.
        nota ?: return

        // runCatching catches any Throwable, not just Exception as the try blocks do. Failures are
        // then logged and reported through onFailure.
        runCatching {
            val firebasesExtras = Bundle()
            // nota.id and nota.fullUrl are passed without checks, so null or empty values are sent
            // as they are.
            firebasesExtras.putString("nota_pw", nota.id)
            firebasesExtras.putString("url_nota_pw", nota.fullUrl)
            firebasesExtras.putString("tipo_wall", event_type)
            mFirebaseAnalytics.logEvent("paywall", firebasesExtras)
        }.onFailure {
            CustomLog.e(LOG_TAG, it.message)
            registroError(LOG_TAG, "payWallNotaRegistroEventError()$it")
        }
    }

    fun carteleraEvent(titulo: String?) {
        try {
            val firebasesExtras = Bundle()
            // The titulo argument is stored under tipo_servicio in the event_servicio event.
            firebasesExtras.putString("tipo_servicio", titulo)
            mFirebaseAnalytics.logEvent("event_servicio", firebasesExtras)
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, e.message)
            registroError(LOG_TAG, "carteleraCineEventError()$e")
        }
    }
}
