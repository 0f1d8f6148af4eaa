/*
 * Sends the device's push token and topic subscription changes to the notification API through
 * Retrofit calls that are enqueued, so each result arrives in a callback rather than as a return
 * value. Registration and token update both pass the response to guardarARN, which stores an ARN
 * only when one can be parsed. updateToken reads the saved token and ARN and falls back to
 * registration when no ARN exists. Subscribe and unsubscribe share one callback builder that
 * reports to an optional listener. Failures are logged and not retried.
 */
package app.dallevik.activity.notificaciones.notificacionesRepository

import android.content.Context
import app.dallevik.activity.log.CustomLog
import app.dallevik.activity.notificaciones.model.DeserializadorRespuestaNotificaciones
import app.dallevik.activity.notificaciones.model.NotificacionesRegisterToken
import app.dallevik.activity.notificaciones.model.NotificacionesSubscriptionBody
import app.dallevik.activity.notificaciones.model.NotificacionesTokenUpdateBody
import app.dallevik.activity.notificaciones.model.NotificacionesUnsubscriptionBody
import app.dallevik.activity.notificaciones.notificacionesApi.NotificacionesClient
import app.dallevik.activity.notificaciones.notificacionesApi.NotificacionesService
import app.dallevik.activity.notificaciones.utils.preferencias.PreferenciasNotificaciones
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Llamadas a la API de notificaciones: registro del token del dispositivo y alta o baja de
 * tópicos. El estado de cada tópico y el ARN que devuelve el servidor se guardan en
 * [PreferenciasNotificaciones].
 */
class NotificacionesCalls {

    companion object {

        private val LOG_TAG = NotificacionesCalls::class.java.simpleName

        private const val PLATAFORMA = "android"

        /**
         * A getter, so each access calls create again on NotificacionesClient.client instead of
         * caching a service.
         */
        private val service: NotificacionesService
            get() = NotificacionesClient.client.create(NotificacionesService::class.java)

        fun sendRegistrationToServer(token: String?, userToken: String?, context: Context) {
            // userToken goes both as the first call argument and inside the body; the platform
            // sent is always "android".
            service.registerToken(userToken, NotificacionesRegisterToken(token, userToken, PLATAFORMA))
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        if (response.isSuccessful) {
                            // string() consumes the body, so it is read once here; a null body
                            // hands null on to parsearARN.
                            guardarARN(context, response.body()?.string())
                        } else {
                            CustomLog.e(LOG_TAG, "sendRegistrationToServer(): " + response.code())
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        CustomLog.e(LOG_TAG, "sendRegistrationToServer(): $t")
                    }
                })
        }

        /**
         * Informa el token nuevo del dispositivo. Sin ARN guardado, el dispositivo aún no está
         * registrado y se registra.
         */
        fun updateToken(context: Context) {
            // With no saved token there is nothing to report, and the method returns without a
            // call.
            val token = PreferenciasNotificaciones.obtenerToken(context) ?: return
            val arn = PreferenciasNotificaciones.obtenerARN(context)
            if (arn.isNullOrEmpty()) {
                // Registers with an empty userToken rather than null.
                sendRegistrationToServer(token, "", context)
                return
            }
            service.updateTokenFirebaseNotificaciones(NotificacionesTokenUpdateBody(token, arn))
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                        if (response.isSuccessful) {
                            // The JSON body is turned back into text so it goes through the same
                            // ARN parsing that registration uses.
                            guardarARN(context, response.body()?.toString())
                        } else {
                            CustomLog.e(LOG_TAG, "updateToken(): " + response.code())
                        }
                    }

                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        CustomLog.e(LOG_TAG, "updateToken(): $t")
                    }
                })
        }

        fun suscribeTopic(userToken: String?, topic: String, token: String?, context: Context, listener: OnSwitchResponse?) {
            service.subscribeDevice(userToken, NotificacionesSubscriptionBody(topic, token))
                .enqueue(respuestaDeTopico(topic, true, context, listener))
        }

        fun desSuscribeTopic(userToken: String?, topic: String, token: String?, context: Context, listener: OnSwitchResponse?) {
            service.unsubscribeDevice(userToken, NotificacionesUnsubscriptionBody(topic, token))
                .enqueue(respuestaDeTopico(topic, false, context, listener))
        }

        /**
         * El estado del tópico se guarda solo cuando el servidor acepta el cambio.
         */
        private fun respuestaDeTopico(topic: String, suscripto: Boolean, context: Context, listener: OnSwitchResponse?) =
            object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        // suscripto comes from the caller, true for suscribeTopic and false for
                        // desSuscribeTopic, so one callback serves both.
                        PreferenciasNotificaciones.guardarEstadoSuscripcion(context, topic, suscripto)
                        listener?.onSuccess(topic)
                    } else {
                        // An HTTP error passes its status code as text, for example "500", while a
                        // network failure passes the Throwable's text; neither changes the stored
                        // state.
                        listener?.onError(topic, response.code().toString())
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    CustomLog.e(LOG_TAG, "$topic: $t")
                    listener?.onError(topic, t.toString())
                }
            }

        private fun guardarARN(context: Context, respuesta: String?) {
            val arn = DeserializadorRespuestaNotificaciones.parsearARN(respuesta)
            // An empty parse result leaves any ARN stored earlier in place instead of clearing it.
            if (arn.isNotEmpty()) {
                PreferenciasNotificaciones.guardarARN(context, arn)
            }
        }
    }
}
