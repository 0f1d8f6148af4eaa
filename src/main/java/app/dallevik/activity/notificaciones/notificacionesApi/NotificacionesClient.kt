/*
 * Builds one Retrofit instance for the notifications backend, with Gson conversion and an OkHttp
 * client that does not retry failed connections, and hands the same instance to every caller.
 */
package app.dallevik.activity.notificaciones.notificacionesApi

import app.dallevik.clublanacion.utils.widgets.Constans
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NotificacionesClient {
    private var retrofit: Retrofit? = null

    private val httpClient = OkHttpClient.Builder()
        .retryOnConnectionFailure(false)

    val client: Retrofit
        get() {
            // Created only on the first read of client and reused afterwards.
            if (retrofit == null) {
                retrofit = Retrofit.Builder()
                    .baseUrl(Constans.URL_CLUB_LA_NACION_NOTIFICACIONES)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build()
            }
            return retrofit!!
        }
}
