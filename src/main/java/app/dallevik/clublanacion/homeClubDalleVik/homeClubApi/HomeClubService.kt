/*
 * Declares the home club API endpoints as GET requests relative to the client's base URL. Each
 * passes the token in the x-token header and returns the raw Gson JsonObject in a Call, which the
 * caller must execute or enqueue.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubApi

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface HomeClubService {

    @GET("accounts/listCategories")
    fun listCategories(@Header("x-token") xTokenCategories: String?): Call<JsonObject>

    @GET("users/subscription")
    fun userSubscription(@Header("x-token") xTokenSubscription: String?): Call<JsonObject>

    @GET("accounts/university")
    fun universityDiscounts(@Header("x-token") xTokenUniversityDiscounts: String?): Call<JsonObject>

    /**
     * size and random go out as query parameters, so size=5 and random=true give
     * ?size=5&random=true.
     */
    @GET("accounts/promocodes")
    fun promocodes(
        @Header("x-token") xTokencodes: String?,
        @Query("size") size: Int,
        @Query("random") random: Boolean
    ): Call<JsonObject>

    @GET("accounts/black")
    fun blackDiscounts(@Header("x-token") xTokenBlackInfo: String?): Call<JsonObject>

    @GET("accounts/lastActives")
    fun lastActivesBenefits(@Header("x-token") xTokenLastActives: String?): Call<JsonObject>

    @GET("web/homeSettings")
    fun homeSettings(@Header("x-token") xTokenCategories: String?): Call<JsonObject>

}
