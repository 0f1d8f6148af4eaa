/*
 * Declares two Retrofit POST calls, accounts/search and accounts/suggestions. Each sends a
 * DataSearchClub as the request body with a token in the x-token header, and each returns the raw
 * response as a JsonObject.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubApi

import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubModel.requestBody.DataSearchClub

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface BuscadorClubService {

    @POST("accounts/search")
    fun search(
            @Header("x-token") xtoken: String?,
            @Body data: DataSearchClub?): Call<JsonObject>

    @POST("accounts/suggestions")
    fun suggestions(
            @Header("x-token") xtoken: String?,
            @Body data: DataSearchClub?): Call<JsonObject>
}
