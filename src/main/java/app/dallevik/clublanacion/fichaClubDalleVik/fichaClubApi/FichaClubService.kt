/*
 * Declares the Retrofit calls for the club account: reading an account by crmid, listing, saving
 * and deleting favorites, and fetching a promo code. Each sends the session token in the x-token
 * header and returns the raw body as a JsonObject for the caller to parse.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubApi

import app.dallevik.clublanacion.fichaClubDalleVik.model.response.DataSaveFavorites
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface FichaClubService {
    @GET("accounts/get/{crmid}")
    fun getFichaClub(
        @Header("x-token") xtoken: String?,
        @Path("crmid") crmid: String?
    ): Call<JsonObject>

    @POST("favorites")
    fun saveFavoritos(
        @Header("x-token") xtoken: String?,
        @Body ids: DataSaveFavorites?
    ): Call<JsonObject>

    /**
     * The ids go into one path segment, so the caller passes them as a single string.
     */
    @DELETE("favorites/{ids}")
    fun deleteFavoritos(
        @Header("x-token") xtoken: String?,
        @Path("ids") stringIds: String?
    ): Call<JsonObject>

    @GET("favorites")
    fun getFavoritos(
        @Header("x-token") xtoken: String?
    ): Call<JsonObject>

    /**
     * Of these calls, only this one declares an explicit JSON content type header.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @GET("promocode/{promoId}")
    fun getPromoCode(
        @Path("promoId") promoId: String?,
        @Header("x-token") xtoken: String?
    ): Call<JsonObject>

}
