/*
 * Callback for a request that yields a Galeria or fails with a VolleyError.
 */
package app.dallevik.activity.api;

import app.dallevik.activity.model.Galeria;

import com.android.volley.VolleyError;

public interface GaleriaAPIListener {
    void onSuccess(Galeria galerias);
    void onError(VolleyError error);
}
