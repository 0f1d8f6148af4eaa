/*
 * Builds one shared Retrofit instance on the first getClientSearch call, pointed at
 * Constans.URL_CLUB_LA_NACION_HOME with a Gson converter, and hands back that same instance on
 * every later call.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubApi

import app.dallevik.clublanacion.utils.widgets.Constans

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object BuscadorClubClient {

    var retrofit: Retrofit? = null

    fun getClientSearch(): Retrofit {

        if (retrofit == null) {

            retrofit = Retrofit.Builder()
                    .baseUrl(Constans.URL_CLUB_LA_NACION_HOME)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            return retrofit!!
        }

        return retrofit!!
    }
}
