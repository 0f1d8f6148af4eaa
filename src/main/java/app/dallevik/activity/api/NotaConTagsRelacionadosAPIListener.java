/*
 * Callback receiving a Nota on success or a Volley error on failure.
 */
package app.dallevik.activity.api;

import app.dallevik.activity.Nota.model.Nota;

import com.android.volley.VolleyError;

public interface NotaConTagsRelacionadosAPIListener {
    void onSuccess(Nota nota);
    void onError(VolleyError error);
}
