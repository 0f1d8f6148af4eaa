/*
 * Sends the four HTTP requests through Retrofit and turns each answer into a call on the
 * VinculacionInteractor given at construction. Every request is enqueued, so each method returns
 * at once and the interactor is called later from a callback. Successful bodies arrive as Gson
 * JsonObjects and are turned back into JSON text, then bound to a model class with Gson or, for
 * the club relation, read with org.json. Base URLs come from VinculacionUtils per operation except
 * in getRelacionClub, and all four send the same header set from VinculacionUtils.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.vinculacionRepository;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import app.dallevik.compraln.vinculacionDeTarjeta.VinculacionUtils;
import app.dallevik.compraln.vinculacionDeTarjeta.model.request.DataAsociarCredencialRequest;
import app.dallevik.compraln.vinculacionDeTarjeta.model.request.RequestGetFlow;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.DataClub;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseAsociarCredencial;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseGetFlow;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionApi.RestApiAdapter;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionInteractor.VinculacionInteractor;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VinculacionRepositoryImpl implements VinculacionRepository {

    /**
     * The only output channel: each request normally ends in one call on it, either a show… method
     * or showErrorDeServicio; getRelacionClub has one path that calls neither.
     */
    public final VinculacionInteractor vinculacionInteractor;

    public VinculacionRepositoryImpl(VinculacionInteractor vinculacionInteractor) {
        this.vinculacionInteractor = vinculacionInteractor;
    }

    @Override
    public void getObtenerDatosClub(Context context) {
        // getRetrofit is called on every request, with the base URL looked up from the Context
        // each time rather than kept in a field.
        Call<JsonObject> submit = RestApiAdapter.getRetrofit(VinculacionUtils.getUrlEntornoApiIngresar(context))
                .getObtenerDatosClub(VinculacionUtils.getHeaderVinculacionDeTarjeta(context));
        submit.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Only a 200 with a body reaches the interactor as data. Any other status, and
                // network failures in onFailure, reach it as a service error.
                if (response.body() != null && response.code() == 200) {
                    // The JsonObject is written back to text so Gson can bind it to DataClub;
                    // fields absent from the body are left at their Java defaults in the model.
                    String mJson = response.body().toString();
                    Gson gson = new Gson();
                    DataClub dataClub = gson.fromJson(mJson, DataClub.class);
                    vinculacionInteractor.showDataClub(dataClub);

                } else {
                    Log.e("Error de servicio:", "getObtenerDatosClub: " + response.toString());
                    vinculacionInteractor.showErrorDeServicio();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Log.e("Error de servicio:", "getObtenerDatosClub: " + t.toString());
                vinculacionInteractor.showErrorDeServicio();
            }
        });
    }

    @Override
    public void getAsociarCredencial(Context context, DataAsociarCredencialRequest dataAsociarCredencialRequest) {
        Call<JsonObject> submit = RestApiAdapter.getRetrofit(VinculacionUtils.getUrlEntornoApiIngresar(context))
                .getAsociarCredencial(VinculacionUtils.getHeaderVinculacionDeTarjeta(context), dataAsociarCredencialRequest);
        submit.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.body() != null && response.code() == 200) {
                    String mJson = response.body().toString();
                    Gson gson = new Gson();
                    // No field of the parsed body is checked here, so any outcome reported inside
                    // a 200 reply is passed on as a normal response.
                    ResponseAsociarCredencial responseAsociarCredencial = gson.fromJson(mJson, ResponseAsociarCredencial.class);
                    vinculacionInteractor.showResponseAsociarCredencial(responseAsociarCredencial);

                } else {
                    Log.e("Error de servicio:", "getAsociarCredencial: " + response.toString());
                    vinculacionInteractor.showErrorDeServicio();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Log.e("Error de servicio:", "getAsociarCredencial: " + t.toString());
                vinculacionInteractor.showErrorDeServicio();
            }
        });
    }

    @Override
    public void getFlow(Context context, RequestGetFlow requestGetFlow) {
        // Unlike the two requests above, this one uses the paywall base URL from VinculacionUtils;
        // the header set is the same.
        Call<JsonObject> submit = RestApiAdapter.getRetrofit(VinculacionUtils.getUrlEntornoApiPaywall(context))
                .getFlow(VinculacionUtils.getHeaderVinculacionDeTarjeta(context), requestGetFlow);
        submit.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.body() != null && response.code() == 200) {
                    String mJson = response.body().toString();
                    Gson gson = new Gson();
                    ResponseGetFlow responseGetFlow = gson.fromJson(mJson, ResponseGetFlow.class);
                    vinculacionInteractor.showResponseDataGetFLow(responseGetFlow);

                } else {
                    Log.e("Error de servicio:", "getFlow: " + response.toString());
                    vinculacionInteractor.showErrorDeServicio();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Log.e("Error de servicio:", "getFlow: " + t.toString());
                vinculacionInteractor.showErrorDeServicio();
            }
        });
    }

    @Override
    public void getRelacionClub(Context context) {
        // The base URL is a literal here, so unlike the other three requests it does not vary with
        // the Context.
        Call<JsonObject> submit = RestApiAdapter.getRetrofit("https://api-paywall.news.example//Credencial/")
                .getRelacionClub(VinculacionUtils.getHeaderVinculacionDeTarjeta(context));
        submit.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.body() != null && response.code() == 200) {
                    String categoria = "";
                    try {
                        // Only the nested response.categoria value is read; if either key is
                        // missing, getJSONObject or getString throws JSONException.
                        JSONObject json = new JSONObject(response.body().toString());
                        // Only the first letter of the category is passed on
                        String valorCategoria = json.getJSONObject("response").getString("categoria");
                        // Math.min guards the empty case: "abc" gives "a", while "" gives
                        // substring(0, 0), an empty string, instead of an out-of-range exception.
                        categoria = valorCategoria.substring(0, Math.min(1, valorCategoria.length()));
                        vinculacionInteractor.showResponseRelacionClub(categoria);
                    } catch (JSONException e) {
                        Log.e("Error al parsear json:", "getRelacionClub: ");
                        e.printStackTrace();
                    }
                } else {
                    Log.e("Error de servicio:", "getFlow: " + response.toString());
                    vinculacionInteractor.showErrorDeServicio();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Log.e("Error de servicio:", "getFlow: " + t.toString());
                vinculacionInteractor.showErrorDeServicio();
            }
        });
    }
}
