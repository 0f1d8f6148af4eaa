/*
 * Receives the outcome of a home last-update download: the parsed record, which may be null, or
 * the Volley error.
 */
package app.dallevik.activity.util;

import app.dallevik.activity.model.UltimaActualizacionHome;

import com.android.volley.VolleyError;

public interface UltimaActualizacionHomeUtilsListener {
    void ultimaActualizacionHomeRecibida(UltimaActualizacionHome ultimaActualizacionHomeRecibida);

    void errorAlRecibirLaUltimaActualizacionHome(VolleyError e);
}
