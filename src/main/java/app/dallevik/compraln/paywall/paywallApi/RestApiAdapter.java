/*
 * Builds a Retrofit client with Gson conversion for the given base URL and returns a Service
 * proxy; a new client is built on every call and none is cached.
 */
package app.dallevik.compraln.paywall.paywallApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApiAdapter {


        public static app.dallevik.compraln.paywall.paywallApi.Service getRetrofit(String url){
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            return retrofit.create(Service.class);
        }
}
