/*
 * Declares three Retrofit POST endpoints; each sends the token in the x-token header, which
 * Retrofit leaves out when the value is null, and returns the raw body as a Gson JsonObject.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.data.api

import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.GetFlowRequest

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface DesvincularApi {
    @POST("Cliente/DesasociarCredencial")
    fun desasociarCredencial(
        @Header("x-token") xtoken: String?
    ): Call<JsonObject>

    /**
     * Only call with a JSON body, serialized from GetFlowRequest.
     */
    @POST("Paywall/GetFlow")
    fun getFlow(
        @Header("x-token") xtoken: String?,
        @Body getFlowRequest: GetFlowRequest
    ): Call<JsonObject>

    @POST("Credencial/ObtenerRelacionClub")
    fun obtenerRelacionClub(
        @Header("x-token") xtoken: String?
    ): Call<JsonObject>
}
