/*
 * Downloads the home's last-update record through DalleVikAPI and reports it to a
 * UltimaActualizacionHomeUtilsListener, using Gson to convert the JSON into
 * UltimaActualizacionHome. The API callback may deliver either an object or an array, and both
 * paths end in ultimaActualizacionHomeRecibida. Volley errors go to
 * errorAlRecibirLaUltimaActualizacionHome instead.
 */
package app.dallevik.activity.util;

import android.content.Context;

import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.api.DalleVikAPIListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.UltimaActualizacionHome;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UltimaActualizacionHomeUtils {
    public static final String LOG_TAG = UltimaActualizacionHomeUtils.class.getSimpleName();

    public static void obtenerUltimaActualizacionDeHome(Context context, String url, final UltimaActualizacionHomeUtilsListener listener) {
        CustomLog.i(LOG_TAG, "Descargando ultima actualización de home desde: " + url);

        DalleVikAPI.descargarUltimaActualizacionDelHome(context, url, new DalleVikAPIListener() {
            @Override
            public void onSuccess(JSONObject response) {
                UltimaActualizacionHome ultimaActualizacionHome;
                CustomLog.i(LOG_TAG, "Versión descargada");

                Gson gson = new GsonBuilder().create();

                ultimaActualizacionHome = gson.fromJson(response.toString(), UltimaActualizacionHome.class);

                // Se llama a un método de la interfaz:
                listener.ultimaActualizacionHomeRecibida(ultimaActualizacionHome);
            }

            @Override
            public void onSuccess(JSONArray response) {
                UltimaActualizacionHome ultimaActualizacionHome = null;
                CustomLog.i(LOG_TAG, "Versión descargada");

                Gson gson = new GsonBuilder().create();

                try {
                    // Only the first array element is read. An empty array or a non-object first
                    // element raises JSONException, which is logged, and the listener then
                    // receives null, so implementations must handle a null result.
                    ultimaActualizacionHome = gson.fromJson(String.valueOf(response.getJSONObject(0)), UltimaActualizacionHome.class);
                } catch (JSONException e) {
                    CustomLog.e(LOG_TAG, "JSONException - onSuccess(JSONArray response): " + e.getMessage());
                }

                // Se llama a un método de la interfaz:
                listener.ultimaActualizacionHomeRecibida(ultimaActualizacionHome);
            }

            @Override
            public void onError(VolleyError error) {

                // The url parameter is captured by this anonymous class, which Java allows because
                // it is effectively final.
                CustomLog.e(LOG_TAG, "Error al tratar de descargar la ultima actualizacion del home desde \"" + url + "\": " + error.getMessage());

                // Se llama a un método de la interfaz:
                listener.errorAlRecibirLaUltimaActualizacionHome(error);
            }
        });
    }
}
