/*
 * Fetches the wall configuration asynchronously and hands the outcome to the PaywallInteractor
 * given at construction. Each request stays in callQueue from just before enqueue until one of its
 * callbacks runs, so cancelCalls can reach whatever is still in flight. A 200 response with a body
 * is turned back into a JSON string and parsed by Gson into Walls for showDataWalls. Any other
 * response, and any network failure, calls showProducto instead.
 */
package app.dallevik.compraln.paywall.paywallRepository;

import android.content.Context;

import androidx.annotation.NonNull;

import app.dallevik.compraln.paywall.model.Walls;
import app.dallevik.compraln.paywall.paywallApi.RestApiAdapter;
import app.dallevik.compraln.paywall.paywallInteractor.PaywallInteractor;
import app.dallevik.compraln.paywall.utils.PaywallUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaywallRepositoryImpl implements PaywallRepository {

    public final PaywallInteractor paywallInteractor;
    public final List<Call<JsonObject>> callQueue = new ArrayList<>();


    public PaywallRepositoryImpl(PaywallInteractor paywallInteractor) {
        this.paywallInteractor = paywallInteractor;
    }

    @Override
    public void getDataWall(Context context) {

        Call<JsonObject> call = RestApiAdapter.getRetrofit(PaywallUtils.getUrlApiPaywallSsuscripciones(context)).getDataWall();
                // The call is added before enqueue, so a cancelCalls made right after this method
                // returns still finds it.
                callQueue.add(call);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // Both checks must pass: a 200 with no body, or any other code including
                        // other 2xx codes such as 204, goes to the showProducto fallback.
                        if(response.body()!= null && response.code() == 200){
                            String json = response.body().toString();

                            Walls dataWall = new Gson().fromJson(json, Walls.class);
                            dataWall.toString();
                            paywallInteractor.showDataWalls(dataWall);
                        } else
                            paywallInteractor.showProducto();

                        callQueue.remove(call);
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<JsonObject> call, @NonNull Throwable t) {
                        t.toString();
                        paywallInteractor.showProducto();
                        callQueue.remove(call);
                    }
                });


    }
    @Override
    public void cancelCalls() {
        for (Call<JsonObject> call : callQueue) {
            call.cancel();
        }
    }
}
