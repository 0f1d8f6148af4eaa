/*
 * Retrofit endpoints returning raw JsonObject bodies; callers choose the base URL through
 * RestApiAdapter.
 */
package app.dallevik.activity.Nota.notaApi;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

public interface Service {

    @GET("wallconfig")
    Call<JsonObject> getDataWall();

    @GET
    Call<JsonObject> getNota(@Url String url, @HeaderMap Map<String, String> headers);

    @GET
    Call<JsonObject> getGaleria(@Url String url);
}
