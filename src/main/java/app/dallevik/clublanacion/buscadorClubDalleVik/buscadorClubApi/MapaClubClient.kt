/*
 * Builds one shared Retrofit instance for the same base URL as BuscadorClubClient, backed by an
 * OkHttp client that logs whole request and response bodies, times out after 10 seconds on
 * connect, read and write, and does not retry failed connections.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubApi

import app.dallevik.clublanacion.utils.widgets.Constans

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object MapaClubClient {

    var retrofit: Retrofit? = null
    var logginInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
    var httpClient: OkHttpClient.Builder = OkHttpClient.Builder()

    fun getClientSearch(): Retrofit {

        logginInterceptor.level = HttpLoggingInterceptor.Level.BODY
        httpClient.addInterceptor(logginInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)

        // The OkHttp client is built only inside this branch, so only the settings in place on the
        // first call reach the returned instance.
        if (retrofit == null) {

            retrofit = Retrofit.Builder()
                    .baseUrl(Constans.URL_CLUB_LA_NACION_HOME)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()

            return retrofit!!
        }

        return retrofit!!
    }
}
