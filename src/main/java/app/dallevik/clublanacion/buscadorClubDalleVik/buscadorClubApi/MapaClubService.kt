/*
 * Declares the same two POST calls as BuscadorClubService, accounts/search and
 * accounts/suggestions, each sending the x-token header and a DataSearchClub body and returning
 * the raw JsonObject.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubApi

import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubModel.requestBody.DataSearchClub

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface MapaClubService {
        @POST("accounts/search")
        fun search(
            @Header("x-token") xtoken: String?,
            @Body data: DataSearchClub?): Call<JsonObject>

    @POST("accounts/suggestions")
    fun suggestions(
            @Header("x-token") xtoken: String?,
            @Body data: DataSearchClub?): Call<JsonObject>
}
