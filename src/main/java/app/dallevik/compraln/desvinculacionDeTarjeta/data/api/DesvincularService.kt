/*
 * Lazily builds a Retrofit client with a fixed base URL and a Gson converter, caching it so later
 * calls reuse it.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.data.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object DesvincularService {
    private var retrofit: Retrofit? = null

    fun getDesvincularClient(): Retrofit {
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl("https://api-paywall.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        // Cannot be null here, since the branch above fills it when empty.
        return retrofit!!
    }
}
