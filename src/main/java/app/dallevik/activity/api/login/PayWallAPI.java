/*
 * Sends the printed-edition PDF access request to the paywall service, used through the shared
 * instance from getInstance() and a lazily built Retrofit interface. As in LoginAPI, with no
 * active network noHayConexion is called immediately and nothing is sent.
 */
package app.dallevik.activity.api.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.api.EdicionImpresaPDFBody;
import app.dallevik.activity.api.login.respuestas.RespuestaObtenerPermisosEdicionImpresaPDF;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PayWallAPI {

    public static final String URL_API_BASE = "https://paywall-api.example/";

    public static final PayWallAPI api = new PayWallAPI();

    public PayWallAPIInterface apiInterface;

    public static PayWallAPI getInstance() {
        return api;
    }

    private PayWallAPIInterface getInterface() {
        // Unlike LoginAPI, this builder sets no client, so Retrofit uses a default OkHttpClient
        // with the platform trust store. The base URL ends in a slash so relative endpoint paths
        // append to it.
        if (apiInterface == null) {
            GsonBuilder gsonBuilder = new GsonBuilder().setLenient();
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                    .baseUrl(URL_API_BASE)
                    .build();
            apiInterface = retrofit.create(PayWallAPIInterface.class);
        }
        return apiInterface;
    }

    public void obtenerAccesoEdicionImpresaPDF(String token, EdicionImpresaPDFBody requestBody, final APICallback<RespuestaObtenerPermisosEdicionImpresaPDF> callback) {
        // Results follow APICallback: a 2xx response goes to exito with the parsed body, while
        // other statuses and non-network failures go to error.
        if (!estaConectado()) {
            callback.noHayConexion();
        } else {
            getInterface().obtenerAccesoEdicionImpresaPDF(token, requestBody).enqueue(callback);
        }
    }

    private boolean estaConectado() {
        ConnectivityManager conectivityManager = (ConnectivityManager) DalleVikApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
