/*
 * Sends the card-unlink and club-relation requests, each carrying the caller's token, through one
 * Retrofit client built when the repository is created. Each parsed answer goes to the interactor
 * passed to the constructor.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionRepository

import app.dallevik.compraln.desvinculacionDeTarjeta.data.api.DesvincularApi
import app.dallevik.compraln.desvinculacionDeTarjeta.data.api.DesvincularService
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DataClub
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DesasociarResponse
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionInteractor.DesvincularTarjetaInteractor

import com.google.gson.Gson
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Results reach the interactor from Retrofit's callbacks. An unlink answered with code 0 is a success; any
 * other code, a non-200 status or a failed call is an error (null when there is no answer to show).
 */
class DesvincularTarjetaRepositoryImpl(val desvincularTarjetaInteractor: DesvincularTarjetaInteractor) : DesvincularTarjetaRepository {

    /**
     * Requests are enqueued asynchronously, so results reach the interactor later, through
     * Retrofit's callbacks.
     */
    private val desvincularApi: DesvincularApi = DesvincularService.getDesvincularClient().create(DesvincularApi::class.java)

    override fun desasociarCredencial(token: String?) {
        desvincularApi.desasociarCredencial(token).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val body = response.body()
                // Requires both a body and a status of exactly 200, so any other 2xx status is
                // also treated as an error.
                if (body != null && response.code() == 200) {
                    // Re-parses the JSON object's text into DesasociarResponse with a fresh Gson.
                    val desasociarResponse = Gson().fromJson(body.toString(), DesasociarResponse::class.java)
                    // A code of 0 is reported as success. Any other code, such as 3, goes to
                    // desasociarError with the parsed response, so the interactor can show what
                    // the server returned.
                    if (desasociarResponse.code == 0)
                        desvincularTarjetaInteractor.desasociarExitoso(desasociarResponse)
                    else
                        desvincularTarjetaInteractor.desasociarError(desasociarResponse)
                } else {
                    desvincularTarjetaInteractor.desasociarError(null)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // Network and conversion failures give desasociarError no response, the same as a
                // bad status.
                desvincularTarjetaInteractor.desasociarError(null)
            }
        })
    }

    /**
     * Uses the same 200-and-body check. Its failures also go to desasociarError, so the interactor
     * cannot tell which of the two requests failed.
     */
    override fun obtenerRelacionClub(token: String?) {
        desvincularApi.obtenerRelacionClub(token).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val body = response.body()
                if (body != null && response.code() == 200)
                    // The parsed DataClub goes to showRelacionClub unchanged.
                    desvincularTarjetaInteractor.showRelacionClub(Gson().fromJson(body.toString(), DataClub::class.java))
                else
                    desvincularTarjetaInteractor.desasociarError(null)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                desvincularTarjetaInteractor.desasociarError(null)
            }
        })
    }
}
