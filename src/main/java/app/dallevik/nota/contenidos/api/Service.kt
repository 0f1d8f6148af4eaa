/*
 * Declares the HTTP endpoints consumed through RestApiAdapter. Most methods take a full @Url that
 * replaces the base URL, so one instance can reach any host, while trackNotaBBC and getDataWall
 * resolve against the base.
 */
package app.dallevik.nota.contenidos.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * trackNotaBBC returns Call<String?> and so needs getStringRetrofit, while the JsonObject calls
 * need getRetrofit.
 */
interface Service {

    /**
     * Each entry in the header map is added to the request as a header.
     */
    @GET
   fun getNotasRanking( @Url url: String? ,@HeaderMap header: Map<String, String>): Call<JsonObject?>?
    @GET
    fun getNotasInteres( @Url url: String? ,@HeaderMap header: Map<String, String>): Call<JsonObject?>?
    @GET
    fun getNota(@Url url: String? , @HeaderMap header: Map<String, String>): Call<JsonObject?>?
    @GET
    fun getGaleria(@Url url: String?): Call<JsonObject?>?

    @GET("?library_version=synd_nojs&s=598346&partner_id=newspaper.example&site_level2=Mundo&app_type=mobile-app&app_name=Newspaper%20App")
   fun trackNotaBBC(@Query("p") pageName:String,@Query("idclient") clientId:String): Call<String?>?
    //relativo a la app
    @GET("wallconfig")
    fun getDataWall(): Call<JsonObject?>?


}
