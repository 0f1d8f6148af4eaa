/*
 * Declares the Retrofit POST calls to the notifications backend, relative to the base URL set in
 * NotificacionesClient: a token update, plus registration, subscription and unsubscription calls
 * that each send an x-token header with a model body.
 */
package app.dallevik.activity.notificaciones.notificacionesApi

import app.dallevik.activity.notificaciones.model.NotificacionesRegisterToken
import app.dallevik.activity.notificaciones.model.NotificacionesSubscriptionBody
import app.dallevik.activity.notificaciones.model.NotificacionesTokenUpdateBody
import app.dallevik.activity.notificaciones.model.NotificacionesUnsubscriptionBody
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface NotificacionesService {

    /**
     * Takes no x-token header, unlike the other calls, and has Gson parse the reply into a
     * JsonObject.
     */
    @POST("notification/updateToken")
    fun updateTokenFirebaseNotificaciones(@Body updateTokenBody: NotificacionesTokenUpdateBody): Call<JsonObject>

    /**
     * Returns the raw ResponseBody, so callers read and parse the reply themselves.
     */
    @POST("notification/register/")
    fun registerToken(
            @Header("x-token") xtoken: String?,
            @Body registerToken: NotificacionesRegisterToken?
    ): Call<ResponseBody>

    @POST("notification/subscriptions/")
    fun subscribeDevice(
            @Header("x-token") xtoken: String?,
            @Body jsonBody: NotificacionesSubscriptionBody?
    ): Call<ResponseBody>

    @POST("notification/unsubscribe/")
    fun unsubscribeDevice(
            @Header("x-token") xtoken: String?,
            @Body jsonBody: NotificacionesUnsubscriptionBody?
    ): Call<ResponseBody>

}
