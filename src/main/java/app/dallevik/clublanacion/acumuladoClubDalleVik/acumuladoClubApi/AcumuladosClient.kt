/*
 * Builds a Retrofit instance on first request, pointed at Constans.URL_CLUB_LA_NACION_HOME with a
 * Gson converter, and keeps it so later calls reuse it.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubApi

import app.dallevik.clublanacion.utils.widgets.Constans
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AcumuladosClient {
    private var retrofit: Retrofit? = null

    fun getClientSearch(): Retrofit {
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(Constans.URL_CLUB_LA_NACION_HOME)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        // Not null here, because the branch above assigns the field whenever it was empty.
        return retrofit!!
    }
}
