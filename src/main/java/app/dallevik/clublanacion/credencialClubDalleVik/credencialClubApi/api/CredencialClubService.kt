/*
 * Declares two Retrofit GET calls that return raw JSON. One fetches user data, sending x-token and
 * rand headers. The other looks up an account by crmid and also asks for related accounts.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubApi.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface CredencialClubService {
    @GET("users")
    fun getDatosUsuario(@Header("x-token") xtoken: String?,
                        @Header("rand") random: String?): Call<JsonObject>

    @GET("accounts/get/{crmid}?relatedAccounts=true")
    fun getCuentasRelacionadas(@Header("x-token") xtoken: String?,
                               @Path("crmid") crmid: String?): Call<JsonObject>
}
