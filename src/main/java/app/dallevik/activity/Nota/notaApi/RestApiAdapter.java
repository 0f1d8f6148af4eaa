/*
 * Builds a Gson-backed Retrofit client for Service on a given base URL.
 */
package app.dallevik.activity.Nota.notaApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApiAdapter {


    public RestApiAdapter() {
    }

    /**
     * Each call builds a new client; baseUrl throws IllegalArgumentException for a malformed URL.
     */
    public static Service getRetrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Service.class);
    }
}
