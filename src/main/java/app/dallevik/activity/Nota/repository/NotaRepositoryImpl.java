/*
 * Loads note content for the presenter and interactor it is given. Note JSON and gallery JSON come
 * from remote services through Retrofit, a mock note comes from a bundled asset, and wall data
 * supplies a price for a teaser. Each remote call is enqueued asynchronously, so the method
 * returns at once and the result arrives later in a callback. Parsed notes, galleries and teasers
 * go to the interactor, and note load failures go to the presenter. Gallery failures and mock read
 * failures are only logged. Both objects must be set before any call, since the callbacks use
 * them.
 */
package app.dallevik.activity.Nota.repository;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.dallevik.activity.Nota.NotaUtils.NotaUtils;
import app.dallevik.activity.Nota.interactor.NotaInteractor;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.Nota.notaApi.RestApiAdapter;
import app.dallevik.activity.Nota.presenter.NotaPresenter;
import app.dallevik.activity.api.GaleriaJSONRequest;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Galeria;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotaRepositoryImpl implements NotaRepository {

    /**
     * Receives note load errors from getDataNota, while the interactor below receives successful
     * results and wall errors.
     */
    public NotaPresenter notaPresenter;
    public NotaInteractor notaInteractor;

    public NotaRepositoryImpl(NotaPresenter notaPresenter, NotaInteractor notaInteractor){
        this.notaPresenter = notaPresenter;
        this.notaInteractor = notaInteractor;
    }

    @Override
    public void getDataNota(Context contexto, String idNota, boolean isRedirectful) {
        // The note is requested by the path "nota/" plus its id, relative to the https base, with
        // headers that NotaUtils builds from the context.
        Call<JsonObject> call = RestApiAdapter.getRetrofit("https://api-content.news.example/json/v3/").getNota("nota/"+idNota,NotaUtils.getHeaders(contexto));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                response.toString();
                // An error status (an unknown note answers 404) carries no body: it shows the error view.
                if (response.body() == null) {
                    notaPresenter.onErrorGetDataNota(new IOException("HTTP " + response.code()));
                    return;
                }
                Nota nota = NotaUtils.parseResponseNota(response,contexto, "http://api-content.news.example/json/v3/nota/", idNota);
                // Passes false as the third argument, where getMock passes true, and hands
                // isRedirectful through unchanged.
                notaInteractor.showNota(contexto, nota, false, isRedirectful);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                t.toString();
                String uri = "http://api-content.news.example/json/v3/nota/" + idNota;
                // Transport failures such as no connection or a timeout reach the same error
                // callback as an empty body, but keep their original Throwable.
                notaPresenter.onErrorGetDataNota(t);
            }
        });
    }

    @Override
    public void getDataGaleria(Activity activity, String idGaleria, ViewGroup viewinsert) {
        // Galleries are fetched by id alone, with no headers, from a separate base URL.
        Call<JsonObject> call = RestApiAdapter.getRetrofit("https://content.news.example/json/galeria/").getGaleria(idGaleria);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                CustomLog.i(GaleriaJSONRequest.LOG_TAG, "Galeria recibida exitosamente");
                // Error responses carry no body
                if (response.body() == null) {
                    CustomLog.e(GaleriaJSONRequest.LOG_TAG, "Error descargando galería");
                    return;
                }
                // The Gson body is turned back into text and re-parsed with org.json, because
                // parseResponseGaleria takes a JSONObject.
                String result = response.body().toString();
                try {
                    Galeria g = NotaUtils.parseResponseGaleria(new JSONObject(result));
                    // Only this path reaches the interactor. A missing body, bad JSON or a failed
                    // call only logs, so the container gets no gallery.
                    notaInteractor.showDataGaleria(g,activity,viewinsert);
                } catch (JSONException e) {
                    CustomLog.e(GaleriaJSONRequest.LOG_TAG, "Error descargando galería");
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                CustomLog.e(GaleriaJSONRequest.LOG_TAG, "Error descargando galería");
            }
        });
    }

    @Override
    public void getMock(Context context, String idNota, boolean noCache) {
        try {
            // Reads the whole bundled template into a buffer sized by available() and decodes it
            // as UTF-8. The id is then applied to it during deserialization.
            InputStream inputStream = context.getAssets().open("JsonNotaTemplate.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String result = new String(buffer, StandardCharsets.UTF_8);
            Nota nota = NotaUtils.deserializarNota(result, result, idNota);
            // True here marks the note as coming from the mock, and noCache fills the slot that
            // getDataNota uses for isRedirectful.
            notaInteractor.showNota(context, nota, true, noCache);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDataWall(Nota nota) {
        // The wall request carries no note data. The nota argument is used only to show the error
        // view when the request fails.
        Call<JsonObject> call = RestApiAdapter.getRetrofit("https://subscriptions.news.example").getDataWall();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Needs both a body and exactly 200. For example, a 201 with a body still falls to
                // the error view.
                if (response.body() != null && response.code() == 200) {
                    String result = response.body().toString();
                    try {
                        // If the price fails to parse, the exception is printed and the error view
                        // is shown.
                        notaInteractor.showTeaser(NotaUtils.getPrice(result));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        notaInteractor.showNotaError(nota);
                    }
                } else {
                    notaInteractor.showNotaError(nota);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                t.toString();
                // A failed call ends the same way as a non-200 response: the error view for the
                // same note.
                notaInteractor.showNotaError(nota);
            }
        });
    }

}
