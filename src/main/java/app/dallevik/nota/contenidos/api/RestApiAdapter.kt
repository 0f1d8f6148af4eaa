/*
 * Builds Retrofit implementations of Service for a given base URL. getRetrofit adds the Gson
 * converter for JSON endpoints, and getStringRetrofit adds the scalars converter for plain-text
 * ones.
 */
package app.dallevik.nota.contenidos.api

import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RestApiAdapter {


    //API DATOS
    private fun getRetrofitBuilder(url:String): Retrofit.Builder {

        // A fresh OkHttpClient with default settings is built on every call, so no client is
        // shared between services.
        val httpClient = OkHttpClient.Builder()


        val builder = Retrofit.Builder()
        // baseUrl throws IllegalArgumentException for a malformed URL, and it also rejects a base
        // whose path does not end in a slash.
        builder.baseUrl(url)
        builder.client(httpClient.build())
        return builder
    }

    @JvmStatic
    fun getRetrofit(url: String): Service {
        return getRetrofitBuilder(url)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Service::class.java)
    }

    //use when is not json response.
    @JvmStatic
    fun getStringRetrofit(url: String): Service {
        return getRetrofitBuilder(url)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(Service::class.java)
    }

}
