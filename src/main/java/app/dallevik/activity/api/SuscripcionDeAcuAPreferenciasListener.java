/*
 * Callback for adding or removing a user preference, carrying the preference id plus either an
 * update date or the full list of preferences, or a VolleyError on failure.
 */
package app.dallevik.activity.api;

import com.android.volley.VolleyError;

/**
 * @see PersonalizacionUtils
 */
public interface SuscripcionDeAcuAPreferenciasListener {
    void preferenciaDeUsuarioAgregada(String id, String fechaActualizacionId);

    void preferenciaDeUsuarioEliminada(String id, String todasLasPreferencias);

    void onError(VolleyError e);
}
