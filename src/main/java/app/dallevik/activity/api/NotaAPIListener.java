/*
 * Callback for a downloaded Nota, with Volley and generic Throwable error overloads.
 */
package app.dallevik.activity.api;

import app.dallevik.activity.Nota.model.Nota;

import com.android.volley.VolleyError;

public interface NotaAPIListener {
    void onSuccess(Nota respuesta);
    void onError(VolleyError error);
    void onError(Throwable error);
}
