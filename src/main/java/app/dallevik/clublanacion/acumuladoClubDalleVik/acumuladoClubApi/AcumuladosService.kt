/*
 * Declares a POST to accounts/search, relative to the client's base URL, sending the token as an
 * x-token header and a Gson-encoded body, returning raw JSON.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubApi

import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubModel.requestBody.DataSearchClub
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AcumuladosService {
    @POST("accounts/search")
    fun search(
        @Header("x-token") xtoken: String?,
        @Body data: DataSearchClub?
    ): Call<JsonObject>
}
