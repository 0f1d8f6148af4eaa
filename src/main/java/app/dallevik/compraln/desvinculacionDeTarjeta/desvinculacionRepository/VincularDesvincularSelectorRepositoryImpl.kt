/*
 * Sends the getFlow and club-relation requests, each carrying the caller's token, through one
 * Retrofit client built when the repository is created. Each parsed answer goes to the interactor
 * passed to the constructor.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionRepository

import app.dallevik.compraln.desvinculacionDeTarjeta.data.api.DesvincularApi
import app.dallevik.compraln.desvinculacionDeTarjeta.data.api.DesvincularService
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DataClub
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.GetFlowRequest
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionInteractor.VincularDesvincularSelectorInteractor
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseGetFlow

import com.google.gson.Gson
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Results reach the interactor from Retrofit's callbacks; a non-200 status or a failed call goes to
 * desasociarError with no answer, which sends the user to the error screen.
 */
class VincularDesvincularSelectorRepositoryImpl(val vincularDesvincularSelectorInteractor: VincularDesvincularSelectorInteractor) : VincularDesvincularSelectorRepository {

    /**
     * Each repository instance builds its own API proxy from the shared DesvincularService client.
     */
    private val desvincularApi: DesvincularApi = DesvincularService.getDesvincularClient().create(DesvincularApi::class.java)

    /**
     * The token is passed through unchanged, even when null, together with the request object.
     */
    override fun getFlow(token: String?, getFlowRequest: GetFlowRequest) {
        desvincularApi.getFlow(token, getFlowRequest).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val body = response.body()
                // Only a status of exactly 200 with a body counts as success; any other 2xx status
                // goes to the error path.
                if (body != null && response.code() == 200)
                    // The JSON text is re-parsed into ResponseGetFlow with a fresh Gson and handed
                    // over as is.
                    vincularDesvincularSelectorInteractor.resultGetFlow(Gson().fromJson(body.toString(), ResponseGetFlow::class.java))
                else
                    vincularDesvincularSelectorInteractor.desasociarError(null)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                vincularDesvincularSelectorInteractor.desasociarError(null)
            }
        })
    }

    /**
     * Follows the same status and body rules as getFlow. Its result goes to showRelacionClub, and
     * failures share desasociarError.
     */
    override fun obtenerRelacionClub(token: String?) {
        desvincularApi.obtenerRelacionClub(token).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val body = response.body()
                if (body != null && response.code() == 200)
                    vincularDesvincularSelectorInteractor.showRelacionClub(Gson().fromJson(body.toString(), DataClub::class.java))
                else
                    vincularDesvincularSelectorInteractor.desasociarError(null)
            }

            // A failed call also gives desasociarError no response, so the two requests' errors
            // look the same to the interactor.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                vincularDesvincularSelectorInteractor.desasociarError(null)
            }
        })
    }
}
