/*
 * Sends app events to Firebase Analytics using a FirebaseAnalytics instance that the companion
 * copies from LNFirebaseAnalyticsSingleton once, when the companion is initialized. Each public
 * method packs its arguments into a Bundle, logs one or more named events, and wraps the work in
 * try/catch so analytics failures never reach callers. Most failures are reported through
 * registroError as a track_error event. When the shared instance is null, every method logs
 * nothing and gives no sign of it.
 */
package app.dallevik.compraln.Utils

import android.app.Activity
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsUtils {
    companion object FirebaseAnalyticsUtilsCompanion {
        @JvmField
        val LOG_TAG = FirebaseAnalyticsUtils::class.java.simpleName
        /**
         * Read only once, when the companion is initialized. If
         * LNFirebaseAnalyticsSingleton.setmFirebaseAnalytics has not run by then, this stays null
         * and nothing is logged unless something later assigns this var.
         */
        var mFirebaseAnalytics: FirebaseAnalytics? = LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics()

        /*Firebase Analytics events PAYWALL */
        const val WALL_ORIGEN = "wall_origen"
        const val EVENT_TYPE_PLAN_FAMILIAR = "planes_familiares_view"
        const val CATEGORIA = "categoria"
        const val PRECIO = "precio"
        const val EVENT_TYPE_PLAN_FAMILIAR_PRODUCT_ADD = "familiar_product_add"
        const val EVENT_TYPE_PLAN_FAMILIAR_LOGIN = "familiar_login"
        const val EVENT_TYPE_PLAN_FAMILIAR_CAMBIAR_CUENTA = "familiar_cambiar_cuenta"
        /**
         * These event names equal the literal names that payWallEvent logs, and CATEGORIA and
         * PRECIO equal its literal keys, so a rename must change both places.
         */
        const val EVENT_PAYWALL = "paywall"
        const val EVENT_PAYWALL_PRODUCT_ADD = "paywall_product_add"
        const val EVENT_PAYWALL_LOGIN = "paywall_login"
        const val EVENT_PAYWALL_CAMBIAR_CUENTA = "paywall_cambiar_cuenta"

        fun registrarPantallaActual(activity: Activity?,
                                    screenName: String?) {
            try {
                val bundle = Bundle()
                bundle.putString("content_type", "")
                bundle.putString("origin", "")
                if (mFirebaseAnalytics != null) {
                    // A null activity makes this !! throw, and the empty catch drops the screen
                    // record without sending a track_error event.
                    mFirebaseAnalytics!!.setCurrentScreen(activity!!, screenName, null)
                }

            } catch (e: Exception) {
            }

        }

        /**
         * Permite registrar un error y archivarlo en Firebase Analytics
         * @param origen
         * @param detalle_del_error
         */
        fun registroError(origen: String?, detalle_del_error: String?) {
            // The catch is empty rather than calling registroError again, so a failure here ends
            // quietly, and the other methods can report to it without looping.
            try {
                val bundle = Bundle()
                bundle.putString("origin", origen)
                bundle.putString("event_detail", detalle_del_error)
                if (mFirebaseAnalytics != null) {
                    mFirebaseAnalytics!!.logEvent("track_error", bundle)
                }
            } catch (e: Exception) {

            }

        }

        fun payWallEvent(
            event_type: String?, nombreAnalytics: String?, offerPrice: Int?,
            login: Boolean, cambiarCuenta: Boolean
        ) {
            // The three conditions are independent, so one call logs zero to three events, each
            // tagged tipo_wall = event_type. For example, login = true, cambiarCuenta = false,
            // nombreAnalytics = "anual" and offerPrice = 500 log paywall_login and then
            // paywall_product_add.
            try {
                if (login) {
                    // Each event has its own try, so a failure in one does not stop the later
                    // ones.
                    try {
                        val bundle = Bundle()
                        bundle.putString("tipo_wall", event_type)
                        if (mFirebaseAnalytics != null) {
                            mFirebaseAnalytics!!.logEvent("paywall_login", bundle)
                        }
                    } catch (e: Exception) {
                        FirebaseAnalyticsUtils.registroError(
                            LOG_TAG, "payWallLoginRegistroEventError()" + e
                        )
                    }

                }
                if (cambiarCuenta) {
                    try {
                        val bundle = Bundle()
                        bundle.putString("tipo_wall", event_type)
                        if (mFirebaseAnalytics != null) {
                            mFirebaseAnalytics!!.logEvent("paywall_cambiar_cuenta", bundle)
                        }
                    } catch (e: Exception) {
                        registroError(
                            LOG_TAG,
                            "payWallCambiarCuentaRegistroEventError()" + e
                        )
                    }

                }
                if (nombreAnalytics != null) {
                    try {
                        val bundle = Bundle()
                        bundle.putString("categoria", nombreAnalytics)
                        // If nombreAnalytics is set but offerPrice is null, this !! throws before
                        // logging, so paywall_product_add is skipped and
                        // payWallProductoRegistroEventError is reported instead. precio is stored
                        // as an Int here.
                        bundle.putInt("precio", offerPrice!!)
                        bundle.putString("tipo_wall", event_type)
                        if (mFirebaseAnalytics != null) {
                            mFirebaseAnalytics!!.logEvent("paywall_product_add", bundle)
                        }
                    } catch (e: Exception) {
                        registroError(
                            LOG_TAG,
                            "payWallProductoRegistroEventError()" + e
                        )
                    }

                }
            } catch (e: Exception) {
                // Reached only by failures outside the inner blocks, since each inner block
                // catches its own exceptions.
                FirebaseAnalyticsUtils.registroError(
                    LOG_TAG, "payWallRegistroEventError()" + e
                )
            }

        }

        /**
         * Event PAYWALL - EVENT_TYPE_PLAN_FAMILIAR
         *
         * @param wallOrigen Origen
         */
        fun executeEventPlanFamiliarView(wallOrigen: String) {
            try {
                val bundle = Bundle()
                bundle.putString(WALL_ORIGEN, wallOrigen)

                if (mFirebaseAnalytics != null) {
                    mFirebaseAnalytics!!.logEvent(EVENT_TYPE_PLAN_FAMILIAR, bundle)
                }

            } catch (e: Exception) {
                // Uses the event name as the error origin, where payWallEvent uses LOG_TAG.
                registroError(EVENT_TYPE_PLAN_FAMILIAR, e.toString())
            }

        }

        /**
         * Event PAYWALL - EVENT_TYPE_PLAN_FAMILIAR_PRODUCT_ADD
         *
         * @param categoria
         * @param precio
         */
        fun executeEventPlanFamiliarProductAdd(categoria: String, precio: String) {
            try {
                val bundle = Bundle()
                bundle.putString(CATEGORIA, categoria)
                // precio goes in as a String here, while payWallEvent stores it as an Int under
                // the same key.
                bundle.putString(PRECIO, precio)
                if (mFirebaseAnalytics != null) {
                    mFirebaseAnalytics!!.logEvent(EVENT_TYPE_PLAN_FAMILIAR_PRODUCT_ADD, bundle)
                }
            } catch (e: Exception) {
                registroError(EVENT_TYPE_PLAN_FAMILIAR_PRODUCT_ADD, e.toString())
            }

        }

        /**
         * Event PAYWALL - EVENT_TYPE_PLAN_FAMILIAR_LOGIN
         */
        fun executeEventPlanFamiliarLogin() {
            try {
                // The bundle stays empty, so the event carries no parameters.
                val bundle = Bundle()

                if (mFirebaseAnalytics != null) {
                    mFirebaseAnalytics!!.logEvent(EVENT_TYPE_PLAN_FAMILIAR_LOGIN, bundle)
                }
            } catch (e: Exception) {
                registroError(EVENT_TYPE_PLAN_FAMILIAR_LOGIN, e.toString())
            }

        }


        /**
         * Event PAYWALL - EVENT_TYPE_PLAN_FAMILIAR_CAMBIAR_CUENTA
         */
        fun executeEventPlanFamiliarCambiarCuenta() {
            try {
                val bundle = Bundle()

                if (mFirebaseAnalytics != null) {
                    mFirebaseAnalytics!!.logEvent(
                        EVENT_TYPE_PLAN_FAMILIAR_CAMBIAR_CUENTA,
                        bundle
                    )
                }
            } catch (e: Exception) {
                registroError(EVENT_TYPE_PLAN_FAMILIAR_CAMBIAR_CUENTA, e.toString())
            }

        }

    }
}
