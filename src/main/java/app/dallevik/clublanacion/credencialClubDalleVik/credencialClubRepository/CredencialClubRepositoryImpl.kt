/*
 * Performs the network work behind the interactor: two Retrofit calls whose JSON bodies are parsed
 * with Gson, and one WebSocket connection. The HTTP calls are enqueued asynchronously, so each get
 * method returns at once and its outcome arrives later as showDatosUsuario,
 * showCuentasRelacionadas or onError on the interactor. The WebSocket is opened with a transaction
 * id, kept in a field and closed on request, and its client reports back into this object.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubRepository

import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubApi.api.CredencialClubClient
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubApi.api.CredencialClubService
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubApi.websocket.CredencialClubWSClient
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubInteractor.CredencialClubInteractor
import app.dallevik.clublanacion.credencialClubDalleVik.model.response.credencial.DataCredencial
import app.dallevik.clublanacion.credencialClubDalleVik.model.response.credencial.DatosUsuario
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Ficha
import app.dallevik.clublanacion.utils.widgets.Constans

import com.google.gson.Gson
import com.google.gson.JsonObject

import okhttp3.WebSocket

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CredencialClubRepositoryImpl(val credencialClubInteractor: CredencialClubInteractor) : CredencialClubRepository {


    val credencialService: CredencialClubService = CredencialClubClient.getClientCredencial().create(
        CredencialClubService::class.java)
    /**
     * Because this is lateinit, reading it before abrirConexionWS has assigned it throws
     * UninitializedPropertyAccessException, so cerrarConexionWS depends on an earlier open.
     */
    lateinit var credencialWebSocket: WebSocket


    override fun getDatosUsuario(xtoken: String) {

        var datosUsuario:DatosUsuario?= null

        // The current time in milliseconds goes as the second argument, so each request carries a
        // different value.
        val endPoint: Call<JsonObject> = credencialService.getDatosUsuario(xtoken, System.currentTimeMillis().toString())

        endPoint.enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                credencialClubInteractor.onError()
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Only 2xx responses are parsed; any other status goes to onError without reading
                // the error body.
                if (response.isSuccessful) {
                    datosUsuario = Gson().fromJson(response.body(), DataCredencial::class.java).datosUsuario
                    credencialClubInteractor.showDatosUsuario(datosUsuario!!)
                } else {
                    credencialClubInteractor.onError()
                }


            }

        })
    }

    override fun getCuentasRelacionadas(crmid: String, xtoken: String) {

        var data:Ficha?= null

        // Arguments go in the order (xtoken, crmid), the reverse of this method's parameter order.
        val endPoint: Call<JsonObject> = credencialService.getCuentasRelacionadas(xtoken, crmid)
        endPoint.enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                credencialClubInteractor.onError()
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // There is no isSuccessful check here; the choice below rests only on whether Gson
                // returns null.
                data = Gson().fromJson(response.body().toString(), Ficha::class.java)
                // An error response has no body, so nothing can be parsed
                if (data != null) {
                    credencialClubInteractor.showCuentasRelacionadas(data!!.data)
                } else {
                    credencialClubInteractor.onError()
                }

            }

        })
    }

    override fun abrirConexionWS(transactionId: String) {
        // Passes this so the WebSocket client can call back into the repository. A later call
        // replaces the stored socket, so only the newest one is closed by cerrarConexionWS.
        credencialWebSocket = CredencialClubWSClient(transactionId, this).getClientWS()
    }

    override fun cerrarConexionWS() {
        credencialWebSocket.close(Constans.NORMAL_CLOSURE_STATUS, null)
    }

    override fun informarCodigoRespuesta(mensaje: String) {
        credencialClubInteractor.informarCodigoRespuesta(mensaje)
    }

    /**
     * Connection errors reach the same onError used for HTTP failures, so the layers above cannot
     * tell them apart.
     */
    override fun informarErrorConexionWS() {
        credencialClubInteractor.onError()
    }


}
