/*
 * Lazily builds and caches one Retrofit instance for the home club API. It uses a Gson converter
 * and an OkHttp client that logs full request and response bodies, with 10-second connect, read
 * and write timeouts and no retry on connection failure.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubApi

import app.dallevik.clublanacion.utils.widgets.Constans
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HomeClubClient {

    private var retrofit: Retrofit? = null
    private var logginInterceptor = HttpLoggingInterceptor()
    private var httpClient = OkHttpClient.Builder()

    val clientHome: Retrofit get() {
        logginInterceptor.level = HttpLoggingInterceptor.Level.BODY

        httpClient.addInterceptor(logginInterceptor)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)

        // Only the first access builds Retrofit, from the builder as it stands then. Every later
        // access returns that same instance.
        if (retrofit==null){
            retrofit = Retrofit.Builder()
                .baseUrl(Constans.URL_CLUB_LA_NACION_HOME)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build()
        }
        return retrofit!!

    }

}
