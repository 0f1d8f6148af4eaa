/*
 * Builds a new Retrofit client on every call, with Gson converting bodies, and returns its Service
 * proxy; endPoint must end in a slash.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.vinculacionApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApiAdapter {

    public static Service getRetrofit(String endPoint){
        return new Retrofit.Builder()
                .baseUrl(endPoint)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Service.class);
    }
}
