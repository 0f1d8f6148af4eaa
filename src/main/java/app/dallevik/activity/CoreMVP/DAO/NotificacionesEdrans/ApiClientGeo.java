package app.dallevik.activity.CoreMVP.DAO.NotificacionesEdrans;

import app.dallevik.activity.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Cliente Retrofit de la API de geolocalización del club, creado una sola vez.
 */
public class ApiClientGeo {

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BuildConfig.URLAPIGEO)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
