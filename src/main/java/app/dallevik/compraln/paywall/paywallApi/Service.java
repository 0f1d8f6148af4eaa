/*
 * Retrofit interface with a single GET of the wallconfig path, returning the raw JSON body.
 */
package app.dallevik.compraln.paywall.paywallApi;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

public interface Service {
    @GET("wallconfig")
    Call<JsonObject> getDataWall();
}
