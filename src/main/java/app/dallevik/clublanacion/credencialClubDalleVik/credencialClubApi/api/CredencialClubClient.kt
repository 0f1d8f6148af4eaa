/*
 * Provides one lazily built Retrofit instance for the credential API, with body-level logging,
 * ten-second connect, read and write timeouts, no retry on connection failure and Gson conversion.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubApi.api

import app.dallevik.clublanacion.utils.widgets.Constans
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object CredencialClubClient {
    private var retrofit: Retrofit? = null
    private var logginInterceptor = HttpLoggingInterceptor()
    private var httpClient = OkHttpClient.Builder()

    fun getClientCredencial(): Retrofit {
        logginInterceptor.apply { level = HttpLoggingInterceptor.Level.BODY }

        // Runs on every call, but only the client built on the first call is attached to the
        // Retrofit that is returned.
        httpClient
            .addInterceptor(logginInterceptor)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)

        if(retrofit==null){
            retrofit = Retrofit.Builder()
                .baseUrl(Constans.URL_CLUB_LA_NACION_HOME)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build()
        }

        return retrofit!!
    }
}
