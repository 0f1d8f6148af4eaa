/*
 * Supplies the Retrofit instance for the club API. It is built on the first read of clientFicha
 * with Gson conversion, body-level logging and 10-second connect, read and write timeouts, all set
 * on one shared OkHttp builder.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubApi

import app.dallevik.clublanacion.utils.widgets.Constans
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object FichaClubClient {
    private var retrofit: Retrofit? = null
    private var logginInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
    private var httpClient = OkHttpClient.Builder()

    val clientFicha: Retrofit
        get() {
            logginInterceptor.level = HttpLoggingInterceptor.Level.BODY
            // Keep the session token out of the request logs
            logginInterceptor.redactHeader("x-token")
            httpClient.addInterceptor(logginInterceptor).connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
            // Only the first read builds Retrofit, so the builder settings at that moment are the
            // ones it keeps. Later reads return the cached instance, and changes made to the
            // builder after that do not reach it.
            if (retrofit == null) {
                retrofit = Retrofit.Builder()
                    .baseUrl(Constans.URL_CLUB_LA_NACION_HOME)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build()
            }
            return retrofit!!
        }
}
