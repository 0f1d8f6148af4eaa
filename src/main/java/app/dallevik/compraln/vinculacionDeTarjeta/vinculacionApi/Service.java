/*
 * Declares the four POST calls of the card linking API as Retrofit methods; each path is relative
 * to whatever base URL RestApiAdapter was given, and every call takes its headers as a map from
 * the caller.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.vinculacionApi;

import app.dallevik.compraln.vinculacionDeTarjeta.model.request.DataAsociarCredencialRequest;
import app.dallevik.compraln.vinculacionDeTarjeta.model.request.RequestGetFlow;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface Service {
    /**
     * Responses come back as a raw JsonObject, left to the caller to map onto model classes.
     */
    @POST("ObtenerDatosClub")
    Call<JsonObject> getObtenerDatosClub(
            @HeaderMap Map<String, String> authentication
    );

    @POST("AsociarCredencial")
    Call<JsonObject> getAsociarCredencial(
            @HeaderMap Map<String, String> authentication, @Body DataAsociarCredencialRequest dataAsociarCredencialRequest
    );

    @POST("GetFlow")
    Call<JsonObject> getFlow(
            @HeaderMap Map<String, String> authentication,@Body RequestGetFlow requestGetFlow
    );

    @POST("ObtenerRelacionClub")
    Call<JsonObject> getRelacionClub(
           @HeaderMap Map<String, String> authentication
    );
}
